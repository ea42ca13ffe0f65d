package com.selbelor.base.finance.deductionSap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This is the reply of ZSRM_RFC_DZDPZ. ES_INFO is required and must precede IT_DZPZ, as propOrder
 * fixes the element sequence.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"esinfo",
		"itdzpz"
})
@XmlRootElement(name = "ZSRM_RFC_DZDPZResponse")
public class ZSRMRFCDZDPZResponse {

	// This field holds the status block returned with the call. Callers that assert on it depend
	// on this mapping name.
	@XmlElement(name = "ES_INFO", required = true)
	protected ZSRMRFCRET esinfo;
	// This field is optional; it stays null when the reply carries no IT_DZPZ table.
	@XmlElement(name = "IT_DZPZ")
	protected TABLEOFZSRMDZDPZ itdzpz;

	/**
	 * 获取esinfo属性的值。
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
	 * 设置esinfo属性的值。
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
	 * 获取itdzpz属性的值。
	 * 
	 * @return
	 *     possible object is
	 *     {@link TABLEOFZSRMDZDPZ }
	 *     
	 */
	public TABLEOFZSRMDZDPZ getITDZPZ() {
		return itdzpz;
	}

	/**
	 * 设置itdzpz属性的值。
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TABLEOFZSRMDZDPZ }
	 *     
	 */
	public void setITDZPZ(TABLEOFZSRMDZDPZ value) {
		this.itdzpz = value;
	}

}
