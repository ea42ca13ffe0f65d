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
 *         &lt;element name="ET_RKPZ" type="TABLEOF_ZSRM_RFC_RKPZ" minOccurs="0"/>
 *         &lt;element name="IR_BUKRS" type="EVALI_VBUKRS_RANGE_T" minOccurs="0"/>
 *         &lt;element name="IR_LIFNR" type="WRBA_RANGE_LIFNR_TABLE" minOccurs="0"/>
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
    "etrkpz",
    "irbukrs",
    "irlifnr",
    "itdate"
})
@XmlRootElement(name = "ZSRM_RFC_RKPZResponse")
public class ZSRMRFCRKPZResponse {

    // Every element here is optional (minOccurs 0), so any of these fields can be null after
    // unmarshalling.
    @XmlElement(name = "ET_RKPZ")
    protected TABLEOFZSRMRFCRKPZ etrkpz;
    // These range elements are in the response as well as the table, so a caller can read back the
    // filters the call was made with.
    @XmlElement(name = "IR_BUKRS")
    protected EVALIVBUKRSRANGET irbukrs;
    @XmlElement(name = "IR_LIFNR")
    protected WRBARANGELIFNRTABLE irlifnr;
    @XmlElement(name = "IT_DATE")
    protected JITIDATUMRANGETT itdate;

    /**
     * Gets the value of the etrkpz property.
     * 
     * @return
     *     possible object is
     *     {@link TABLEOFZSRMRFCRKPZ }
     *     
     */
    public TABLEOFZSRMRFCRKPZ getETRKPZ() {
        // Null when ET_RKPZ is absent from the response. Callers must tell this apart from an
        // empty table.
        return etrkpz;
    }

    /**
     * Sets the value of the etrkpz property.
     * 
     * @param value
     *     allowed object is
     *     {@link TABLEOFZSRMRFCRKPZ }
     *     
     */
    public void setETRKPZ(TABLEOFZSRMRFCRKPZ value) {
        this.etrkpz = value;
    }

    /**
     * Gets the value of the irbukrs property.
     * 
     * @return
     *     possible object is
     *     {@link EVALIVBUKRSRANGET }
     *     
     */
    public EVALIVBUKRSRANGET getIRBUKRS() {
        return irbukrs;
    }

    /**
     * Sets the value of the irbukrs property.
     * 
     * @param value
     *     allowed object is
     *     {@link EVALIVBUKRSRANGET }
     *     
     */
    public void setIRBUKRS(EVALIVBUKRSRANGET value) {
        this.irbukrs = value;
    }

    /**
     * Gets the value of the irlifnr property.
     * 
     * @return
     *     possible object is
     *     {@link WRBARANGELIFNRTABLE }
     *     
     */
    public WRBARANGELIFNRTABLE getIRLIFNR() {
        return irlifnr;
    }

    /**
     * Sets the value of the irlifnr property.
     * 
     * @param value
     *     allowed object is
     *     {@link WRBARANGELIFNRTABLE }
     *     
     */
    public void setIRLIFNR(WRBARANGELIFNRTABLE value) {
        this.irlifnr = value;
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
