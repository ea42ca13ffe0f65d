/*
 * Plain serializable holder for one row: a String id, the String keys mblnr, xblnr, ebeln and
 * ebelp, and the BigDecimal menge. It has accessors only, with no validation, and every field
 * starts as null.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * SAP收货凭证行
 */
public class Zgerohin implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String mblnr;

	/**
	 * BigDecimal keeps exact digits. Compare values with compareTo, because equals also checks
	 * scale, so 1.0 and 1.00 differ under equals.
	 */
	private BigDecimal menge;

	private String xblnr;

	private String ebeln;

	private String ebelp;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMblnr() {
		return mblnr;
	}

	public void setMblnr(String mblnr) {
		this.mblnr = mblnr;
	}

	public BigDecimal getMenge() {
		return menge;
	}

	public void setMenge(BigDecimal menge) {
		this.menge = menge;
	}

	public String getXblnr() {
		return xblnr;
	}

	public void setXblnr(String xblnr) {
		this.xblnr = xblnr;
	}

	public String getEbeln() {
		return ebeln;
	}

	public void setEbeln(String ebeln) {
		this.ebeln = ebeln;
	}

	public String getEbelp() {
		return ebelp;
	}

	public void setEbelp(String ebelp) {
		this.ebelp = ebelp;
	}
}
