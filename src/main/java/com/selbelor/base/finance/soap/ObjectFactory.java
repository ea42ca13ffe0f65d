package com.selbelor.base.finance.soap;

import com.selbelor.base.finance.sap.ZSRMRFCRET;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.selbelor.base.finance.soap package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.selbelor.base.finance.soap
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link ZSRMRFCSHTZDResponse }
     * 
     */
    public ZSRMRFCSHTZDResponse createZSRMRFCSHTZDResponse() {
        // The JAXB context reads this @XmlRegistry class to learn which classes in this package it
        // can bind. A new response or request class must get a create method here.
        return new ZSRMRFCSHTZDResponse();
    }

    /**
     * Create an instance of {@link ZSRMRFCRET }
     * 
     */
    public ZSRMRFCRET createZSRMRFCRET() {
        // ZSRMRFCRET is in the sap package but is created here too, because the SHTZD response in
        // this package embeds it.
        return new ZSRMRFCRET();
    }

    /**
     * Create an instance of {@link TABLEOFZSRMSHTZD }
     * 
     */
    public TABLEOFZSRMSHTZD createTABLEOFZSRMSHTZD() {
        return new TABLEOFZSRMSHTZD();
    }

    /**
     * Create an instance of {@link ZSRMRFCSHTZD_Type }
     * 
     */
    public ZSRMRFCSHTZD_Type createZSRMRFCSHTZD_Type() {
        return new ZSRMRFCSHTZD_Type();
    }

    /**
     * Create an instance of {@link ZSRMSHTZD }
     * 
     */
    public ZSRMSHTZD createZSRMSHTZD() {
        return new ZSRMSHTZD();
    }

}
