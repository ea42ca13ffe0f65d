/*
 * A JAXB binding for the ZSRM_RFC_DZHResponse element, whose only content is the ET_DZH_DATA
 * table. Unlike the DZDPZ and MKOL responses, it carries no ES_INFO status block.
 */
package com.selbelor.base.finance.letterSap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
		"etdzhdata"
})
@XmlRootElement(name = "ZSRM_RFC_DZHResponse")
public class ZSRMRFCDZHResponse {

	// The element is optional and mapped by field access, so this field stays null when the reply
	// has no ET_DZH_DATA element.
	@XmlElement(name = "ET_DZH_DATA")
	protected TABLEOFZSRMRFCDZHS01 etdzhdata;

	/**
	 * 获取etdzhdata属性的值。
	 * 
	 * @return
	 *     possible object is
	 *     {@link TABLEOFZSRMRFCDZHS01 }
	 *     
	 */
	public TABLEOFZSRMRFCDZHS01 getETDZHDATA() {
		return etdzhdata;
	}

	/**
	 * 设置etdzhdata属性的值。
	 * 
	 * @param value
	 *     allowed object is
	 *     {@link TABLEOFZSRMRFCDZHS01 }
	 *     
	 */
	public void setETDZHDATA(TABLEOFZSRMRFCDZHS01 value) {
		this.etdzhdata = value;
	}

}
