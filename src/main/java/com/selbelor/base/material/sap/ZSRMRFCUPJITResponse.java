package com.selbelor.base.material.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>anonymous complex type的 Java 类。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "ctdata"
})
@XmlRootElement(name = "ZSRM_RFC_UPJITResponse")
public class ZSRMRFCUPJITResponse {

    // Maps the CT_DATA element; it stays null when the response omits it, so check for null before
    // calling getItem.
    @XmlElement(name = "CT_DATA")
    protected TABLEOFZSRMRFCUPJITS ctdata;

    /**
     * 获取ctdata属性的值。
     *
     * @return
     *     possible object is
     *     {@link TABLEOFZSRMRFCUPJITS }
     *
     */
    public TABLEOFZSRMRFCUPJITS getCTDATA() {
        return ctdata;
    }

    /**
     * 设置ctdata属性的值。
     *
     * @param value
     *     allowed object is
     *     {@link TABLEOFZSRMRFCUPJITS }
     *
     */
    public void setCTDATA(TABLEOFZSRMRFCUPJITS value) {
        this.ctdata = value;
    }

}
