/*
 * A JAXB registry that creates empty instances of the deduction SAP message types, one method per
 * class, so that a JAXB context built on this package can instantiate them.
 */
package com.selbelor.base.finance.deductionSap;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public ZSRMRFCDZDPZResponse createZSRMRFCDZDPZResponse() {
		return new ZSRMRFCDZDPZResponse();
	}

	public ZSRMRFCRET createZSRMRFCRET() {
		return new ZSRMRFCRET();
	}

	public TABLEOFZSRMDZDPZ createTABLEOFZSRMDZDPZ() {
		return new TABLEOFZSRMDZDPZ();
	}

	public ZSRMRFCDZDPZ_Type createZSRMRFCDZDPZ_Type() {
		return new ZSRMRFCDZDPZ_Type();
	}

	public ZSRMDZDPZ createZSRMDZDPZ() {
		return new ZSRMDZDPZ();
	}

}
