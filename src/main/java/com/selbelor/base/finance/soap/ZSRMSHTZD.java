package com.selbelor.base.finance.soap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for one bill row of the ZSRM_RFC_SHTZD call.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZSRM_SHTZD")
public class ZSRMSHTZD {
}
