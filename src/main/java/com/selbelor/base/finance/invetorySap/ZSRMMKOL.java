package com.selbelor.base.finance.invetorySap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for one supplier stock row.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZSRM_MKOL")
public class ZSRMMKOL {
}
