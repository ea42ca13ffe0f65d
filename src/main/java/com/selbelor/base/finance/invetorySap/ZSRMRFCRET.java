package com.selbelor.base.finance.invetorySap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the ES_INFO return structure of a SAP answer; its presence is what the callers check.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZSRM_RFC_RET")
public class ZSRMRFCRET {
}
