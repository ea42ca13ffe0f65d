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
 *         &lt;element name="ES_INFO" type="ZSRM_RFC_RET"/>
 *         &lt;element name="E_BELNR" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="E_BUKRS" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="E_GJAHR" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="E_KJPZH" type="{http://www.w3.org/2001/XMLSchema}string"/>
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
    "ebelnr",
    "ebukrs",
    "egjahr",
    "ekjpzh"
})
@XmlRootElement(name = "ZSRM_RFC_RKFPResponse")
public class ZSRMRFCRKFPResponse {

    // Field access means JAXB binds these fields directly, so the XML element names come from the
    // annotations and not from the getter names. The propOrder list must use these field names in
    // the same order as the schema sequence.
    @XmlElement(name = "ES_INFO", required = true)
    protected ZSRMRFCRET esinfo;
    // Required in the schema. A missing element still unmarshals to null, because JAXB does not
    // validate unless a schema is set on the unmarshaller.
    @XmlElement(name = "E_BELNR", required = true)
    protected String ebelnr;
    @XmlElement(name = "E_BUKRS", required = true)
    protected String ebukrs;
    @XmlElement(name = "E_GJAHR", required = true)
    protected String egjahr;
    @XmlElement(name = "E_KJPZH", required = true)
    protected String ekjpzh;

    /**
     * Gets the value of the esinfo property.
     * 
     * @return
     *     possible object is
     *     {@link ZSRMRFCRET }
     *     
     */
    public ZSRMRFCRET getESINFO() {
        // May be null if the response carried no ES_INFO element, so callers should check it
        // before reading the status.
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
     * Gets the value of the ebelnr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEBELNR() {
        return ebelnr;
    }

    /**
     * Sets the value of the ebelnr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEBELNR(String value) {
        this.ebelnr = value;
    }

    /**
     * Gets the value of the ebukrs property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEBUKRS() {
        return ebukrs;
    }

    /**
     * Sets the value of the ebukrs property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEBUKRS(String value) {
        this.ebukrs = value;
    }

    /**
     * Gets the value of the egjahr property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEGJAHR() {
        return egjahr;
    }

    /**
     * Sets the value of the egjahr property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEGJAHR(String value) {
        this.egjahr = value;
    }

    /**
     * Gets the value of the ekjpzh property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEKJPZH() {
        return ekjpzh;
    }

    /**
     * Sets the value of the ekjpzh property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEKJPZH(String value) {
        this.ekjpzh = value;
    }

}
