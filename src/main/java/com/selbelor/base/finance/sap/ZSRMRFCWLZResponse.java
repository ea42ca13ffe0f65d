package com.selbelor.base.finance.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for anonymous complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ET_WLZ_TAB" type="TABLEOF_ZSRM_RFC_WLZ" minOccurs="0"/>
 *         &lt;element name="IT_DATE" type="JI_DATUM_RANGE_TT" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "etwlztab",
    "itdate"
})
@XmlRootElement(name = "ZSRM_RFC_WLZResponse")
public class ZSRMRFCWLZResponse {

    // Both elements are optional, so either field may be null after unmarshalling.
    @XmlElement(name = "ET_WLZ_TAB")
    protected TABLEOFZSRMRFCWLZ etwlztab;
    @XmlElement(name = "IT_DATE")
    protected JITIDATUMRANGETT itdate;

    /**
     * Gets the value of the etwlztab property.
     * 
     * @return
     *     possible object is
     *     {@link TABLEOFZSRMRFCWLZ }
     *     
     */
    public TABLEOFZSRMRFCWLZ getETWLZTAB() {
        // Null when ET_WLZ_TAB is absent from the response. Check for it before reading items.
        return etwlztab;
    }

    /**
     * Sets the value of the etwlztab property.
     * 
     * @param value
     *     allowed object is
     *     {@link TABLEOFZSRMRFCWLZ }
     *     
     */
    public void setETWLZTAB(TABLEOFZSRMRFCWLZ value) {
        this.etwlztab = value;
    }

    /**
     * Gets the value of the itdate property.
     * 
     * @return
     *     possible object is
     *     {@link JITIDATUMRANGETT }
     *     
     */
    public JITIDATUMRANGETT getITDATE() {
        return itdate;
    }

    /**
     * Sets the value of the itdate property.
     * 
     * @param value
     *     allowed object is
     *     {@link JITIDATUMRANGETT }
     *     
     */
    public void setITDATE(JITIDATUMRANGETT value) {
        this.itdate = value;
    }

}
