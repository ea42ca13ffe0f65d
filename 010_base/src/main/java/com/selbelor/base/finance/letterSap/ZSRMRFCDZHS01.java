package com.selbelor.base.finance.letterSap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for one letter row of the ET_DZHDATA table.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZSRM_RFC_DZHS01")
public class ZSRMRFCDZHS01 {
}
