/*
 * A JAXB-mapped request body for the ZSRM_RFC_DZDPZ call: marshalling it produces a ZSRM_RFC_DZDPZ
 * root element that holds one optional IT_DZPZ table. Field access means JAXB reads and writes
 * itdzpz directly rather than through the accessors.
 */
package com.selbelor.base.finance.deductionSap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"itdzpz"
})
@XmlRootElement(name = "ZSRM_RFC_DZDPZ")
public class ZSRMRFCDZDPZ_Type {

	// If this is left null, no IT_DZPZ element is written during marshalling.
	@XmlElement(name = "IT_DZPZ")
	protected TABLEOFZSRMDZDPZ itdzpz;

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
