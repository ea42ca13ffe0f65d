/*
 * Serializable entity linking a supplier to a supply goods category through two SAP codes, plus
 * its own id.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;

/**
 * 供应商与供货类别的关联
 */
public class SupplyGoodsRef implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Supplier-side SAP code, matched by andSupplerSapCodeEqualTo in SupplyGoodsRefExample.
	 */
	private String supplerSapCode;

	/**
	 * Supply-side SAP code, matched by andSupplySapCodeEqualTo.
	 */
	private String supplySapCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSupplerSapCode() {
		return supplerSapCode;
	}

	public void setSupplerSapCode(String supplerSapCode) {
		this.supplerSapCode = supplerSapCode;
	}

	public String getSupplySapCode() {
		return supplySapCode;
	}

	public void setSupplySapCode(String supplySapCode) {
		this.supplySapCode = supplySapCode;
	}
}
