package com.selbelor.base.mould.life.sap;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binding for one goods receipt row of ZSRM_RFC_SHSL: the quantity received (MENGE) and its
 * unit (MEINS).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZSRM_RFC_SHSL2", propOrder = {"menge", "meins"})
public class ZSRMRFCSHSL2 {

    // With field access JAXB maps these fields by the element names given here; the upper-case
    // accessor names take no part in binding.
    @XmlElement(name = "MENGE")
    protected BigDecimal menge;
    @XmlElement(name = "MEINS")
    protected String meins;

    public BigDecimal getMENGE() {
        return menge;
    }

    public void setMENGE(BigDecimal value) {
        this.menge = value;
    }

    public String getMEINS() {
        return meins;
    }

    public void setMEINS(String value) {
        this.meins = value;
    }
}
