package com.selbelor.base.finance.soap;

import com.selbelor.base.finance.sap.ZSRMRFCRET;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for anonymous complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="ES_INFO" type="ZSRM_RFC_RET"/>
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
    "esinfo",
    "itshtzd"
})
@XmlRootElement(name = "ZSRM_RFC_SHTZDResponse")
public class ZSRMRFCSHTZDResponse {

    // ES_INFO is required and comes first. It is the status block returned by the call.
    @XmlElement(name = "ES_INFO", required = true)
    protected ZSRMRFCRET esinfo;
    // Optional, so the field is null when SAP returns no IT_SHTZD table.
    @XmlElement(name = "IT_SHTZD")
    protected TABLEOFZSRMSHTZD itshtzd;

    /**
     * Gets the value of the esinfo property.
     * 
     * @return
     *     possible object is
     *     {@link ZSRMRFCRET }
     *     
     */
    public ZSRMRFCRET getESINFO() {
        return esinfo;
    }

    /**
     * Sets the value of the esinfo property.
     * 
     * @param value
     *     allowed object is
     *     {@link ZSRMRFCRET }
     *     
     */
    public void setESINFO(ZSRMRFCRET value) {
        this.esinfo = value;
    }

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
