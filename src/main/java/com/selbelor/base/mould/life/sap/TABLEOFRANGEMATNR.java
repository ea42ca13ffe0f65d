package com.selbelor.base.mould.life.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for the IR_MATNR material range of the ZSRM_RFC_SHSL response; nothing reads its content.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TABLE_OF_RANGE_MATNR")
public class TABLEOFRANGEMATNR {
}
