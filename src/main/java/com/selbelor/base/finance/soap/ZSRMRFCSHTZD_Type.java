package com.selbelor.base.finance.soap;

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
 *         &lt;element name="IT_SHTZD" type="TABLEOF_ZSRM_SHTZD" minOccurs="0"/>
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
    "itshtzd"
})
@XmlRootElement(name = "ZSRM_RFC_SHTZD")
public class ZSRMRFCSHTZD_Type {

    // This is the request root element ZSRM_RFC_SHTZD. A null table is left out of the marshalled
    // XML, because the element is optional.
    @XmlElement(name = "IT_SHTZD")
    protected TABLEOFZSRMSHTZD itshtzd;

    /**
     * Gets the value of the itshtzd property.
     * 
     * @return
     *     possible object is
     *     {@link TABLEOFZSRMSHTZD }
     *     
     */
    public TABLEOFZSRMSHTZD getITSHTZD() {
        return itshtzd;
    }

    /**
     * Sets the value of the itshtzd property.
     * 
     * @param value
     *     allowed object is
     *     {@link TABLEOFZSRMSHTZD }
     *     
     */
    public void setITSHTZD(TABLEOFZSRMSHTZD value) {
        this.itshtzd = value;
    }

}
