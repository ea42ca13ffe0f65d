package com.selbelor.base.finance.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the IR_LIFNR supplier range sent with a SAP query and echoed back.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WRBA_RANGE_LIFNR_TABLE")
public class WRBARANGELIFNRTABLE {
}
