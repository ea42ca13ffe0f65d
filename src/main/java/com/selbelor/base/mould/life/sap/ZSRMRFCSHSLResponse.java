/*
 * Binds the XML root element ZSRM_RFC_SHSLResponse with JAXB, holding one ES_INFO element, one
 * ET_DATAS table and four IR_ range tables as child objects. Field access means JAXB reads and
 * writes the annotated fields directly. The uppercase getters and setters are plain accessors for
 * Java callers and take no part in binding.
 */
package com.selbelor.base.mould.life.sap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder fixes the order in which the six child elements are written when marshalling, and its
 * entries must match the field names below.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "esinfo",
    "etdatas",
    "irbudat",
    "irlifnr",
    "irmatnr",
    "irwerks"
})
@XmlRootElement(name = "ZSRM_RFC_SHSLResponse")
public class ZSRMRFCSHSLResponse {

    // required = true marks ES_INFO as mandatory in a generated schema; the other five elements
    // are optional.
    @XmlElement(name = "ES_INFO", required = true)
    protected ZSRMRFCRET esinfo;
    @XmlElement(name = "ET_DATAS")
    protected TABLEOFZSRMRFCSHSL etdatas;
    @XmlElement(name = "IR_BUDAT")
    protected TABLEOFJITIDATUMRANGE irbudat;
    @XmlElement(name = "IR_LIFNR")
    protected TABLEOFRANGELIFNR irlifnr;
    @XmlElement(name = "IR_MATNR")
    protected TABLEOFRANGEMATNR irmatnr;
    @XmlElement(name = "IR_WERKS")
    protected TABLEOFRANGEWERKS irwerks;

    
    public ZSRMRFCRET getESINFO() {
        return esinfo;
    }

   
    public void setESINFO(ZSRMRFCRET value) {
        this.esinfo = value;
    }

    
    public TABLEOFZSRMRFCSHSL getETDATAS() {
        return etdatas;
    }

    
    public void setETDATAS(TABLEOFZSRMRFCSHSL value) {
        this.etdatas = value;
    }

    
    public TABLEOFJITIDATUMRANGE getIRBUDAT() {
        return irbudat;
    }

    
    public void setIRBUDAT(TABLEOFJITIDATUMRANGE value) {
        this.irbudat = value;
    }

    
    public TABLEOFRANGELIFNR getIRLIFNR() {
        return irlifnr;
    }

    
    public void setIRLIFNR(TABLEOFRANGELIFNR value) {
        this.irlifnr = value;
    }

    
    public TABLEOFRANGEMATNR getIRMATNR() {
        return irmatnr;
    }

    
    public void setIRMATNR(TABLEOFRANGEMATNR value) {
        this.irmatnr = value;
    }

   
    public TABLEOFRANGEWERKS getIRWERKS() {
        return irwerks;
    }

 
    public void setIRWERKS(TABLEOFRANGEWERKS value) {
    	this.irwerks = value;
    }

}
