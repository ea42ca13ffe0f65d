package com.selbelor.base.finance.letterSap;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Data;

/**
 * JAXB binding for one letter row of the ET_DZHDATA table: a supplier's balance (DMBTR, currency
 * HWAER) at a company up to the posting date asked for.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZSRM_RFC_DZHS01")
public class ZSRMRFCDZHS01 {

	@XmlElement(name = "BUKRS")
	private String bukrs;
	@XmlElement(name = "LIFNR")
	private String lifnr;
	/**
	 * DMBTR is a BigDecimal, so the amount keeps the exact decimals SAP sends. Its currency comes
	 * only from HWAER, and no currency is implied by the field itself.
	 */
	@XmlElement(name = "DMBTR")
	private BigDecimal dmbtr;
	@XmlElement(name = "HWAER")
	private String hwaer;
}
