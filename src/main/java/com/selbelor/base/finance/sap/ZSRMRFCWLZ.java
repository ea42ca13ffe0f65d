package com.selbelor.base.finance.sap;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Data;

/**
 * JAXB binding for one dealings row of the ET_WLZTAB table: one line (BELNR/GJAHR/BUZEI) of a
 * supplier's account at a company, with its clearing document AUGBL when cleared.
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZSRM_RFC_WLZ")
public class ZSRMRFCWLZ {

	@XmlElement(name = "BUKRS")
	private String bukrs;
	@XmlElement(name = "BUTXT")
	private String butxt;
	@XmlElement(name = "LIFNR")
	private String lifnr;
	@XmlElement(name = "NAME1")
	private String name1;
	/**
	 * BUDAT is kept as a string, so callers parse it themselves.
	 */
	@XmlElement(name = "BUDAT")
	private String budat;
	@XmlElement(name = "BLART")
	private String blart;
	@XmlElement(name = "HKONT")
	private String hkont;
	@XmlElement(name = "TXT50")
	private String txt50;
	@XmlElement(name = "BELNR")
	private String belnr;
	@XmlElement(name = "GJAHR")
	private String gjahr;
	@XmlElement(name = "BUZEI")
	private String buzei;
	/**
	 * SHKZG says whether DMBTR is a debit or a credit. The sign comes from that flag, not from the
	 * amount.
	 */
	@XmlElement(name = "SHKZG")
	private String shkzg;
	@XmlElement(name = "DMBTR")
	private BigDecimal dmbtr;
	@XmlElement(name = "HWAER")
	private String hwaer;
	@XmlElement(name = "SGTXT")
	private String sgtxt;
	/**
	 * AUGBL is filled only for cleared lines, so callers must treat an empty value and a null
	 * value alike.
	 */
	@XmlElement(name = "AUGBL")
	private String augbl;
}
