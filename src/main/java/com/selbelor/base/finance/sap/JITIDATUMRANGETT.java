package com.selbelor.base.finance.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the IT_DATE date range sent with a SAP query and echoed back.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "JITIDATUM_RANGE_TT")
public class JITIDATUMRANGETT {
}
