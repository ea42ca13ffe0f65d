package com.selbelor.base.finance.sap;

import java.math.BigDecimal;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import lombok.Data;

/**
 * JAXB binding for one voucher row of the ET_RKPZ table: a goods receipt or return line
 * (material document MBLNR/MJAHR/ZEILE, movement type BWART, debit/credit SHKZG, posting date BUDAT
 * and entry date CPUDT, both yyyy-MM-dd) with its order line, material, quantity and amounts, the
 * order price NETPR (tax included), the tax code's rate KBETR in percent, the sort key ZUONR and the
 * business area GSBER (the code of the purchaser's organisation).
 */
@Data
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ZSRM_RFC_RKPZ")
public class ZSRMRFCRKPZ {

	@XmlElement(name = "BUKRS")
	private String bukrs;
	@XmlElement(name = "LIFNR")
	private String lifnr;
	@XmlElement(name = "MBLNR")
	private String mblnr;
	@XmlElement(name = "MJAHR")
	private String mjahr;
	@XmlElement(name = "ZEILE")
	private String zeile;
	@XmlElement(name = "BWART")
	private String bwart;
	@XmlElement(name = "SHKZG")
	private String shkzg;
	/**
	 * BUDAT and CPUDT stay strings in yyyy-MM-dd form, and callers parse them themselves.
	 */
	@XmlElement(name = "BUDAT")
	private String budat;
	@XmlElement(name = "EBELN")
	private String ebeln;
	@XmlElement(name = "EBELP")
	private String ebelp;
	@XmlElement(name = "MATNR")
	private String matnr;
	@XmlElement(name = "MAKTX")
	private String maktx;
	/**
	 * The quantity and amount fields are BigDecimal, so no precision is lost to floating point.
	 */
	@XmlElement(name = "MENGE")
	private BigDecimal menge;
	@XmlElement(name = "MEINS")
	private String meins;
	@XmlElement(name = "WAERS")
	private String waers;
	@XmlElement(name = "MWSKZ")
	private String mwskz;
	@XmlElement(name = "WRBTR")
	private BigDecimal wrbtr;
	@XmlElement(name = "WMWST")
	private BigDecimal wmwst;
	@XmlElement(name = "CPUDT")
	private String cpudt;
	@XmlElement(name = "NETPR")
	private BigDecimal netpr;
	/**
	 * KBETR is a percentage, not a fraction. A rate of 13 on a net amount of 100.00 means 13.00 of
	 * tax.
	 */
	@XmlElement(name = "KBETR")
	private BigDecimal kbetr;
	@XmlElement(name = "ZUONR")
	private String zuonr;
	@XmlElement(name = "GSBER")
	private String gsber;
}
