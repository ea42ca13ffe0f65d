package com.selbelor.base.finance.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the IR_BUKRS company code range sent with a SAP query and echoed back.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EVAL_IV_BUKRS_RANGE_T")
public class EVALIVBUKRSRANGET {
}
