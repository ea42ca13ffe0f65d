/*
 * A JAXB binding for the ZSRM_RFC_MKOLResponse element: the ES_INFO status block comes first, then
 * the optional IT_MKOL table, both unmarshalled straight into the fields.
 */
package com.selbelor.base.finance.invetorySap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"esinfo",
		"itmkol"
})
@XmlRootElement(name = "ZSRM_RFC_MKOLResponse")
public class ZSRMRFCMKOLResponse {

	// The required flag is not enforced by plain unmarshalling, so a reply without ES_INFO leaves
	// this field null.
	@XmlElement(name = "ES_INFO", required = true)
	protected ZSRMRFCRET esinfo;
	@XmlElement(name = "IT_MKOL")
	protected TABLEOFZSRMMKOL itmkol;

	public ZSRMRFCRET getESINFO() {
		return esinfo;
	}

	public void setESINFO(ZSRMRFCRET value) {
		this.esinfo = value;
	}

	public TABLEOFZSRMMKOL getITMKOL() {
		return itmkol;
	}

	public void setITMKOL(TABLEOFZSRMMKOL value) {
		this.itmkol = value;
	}

}
