/*
 * Serializable bean linking a customer material number to a combined tax code and a
 * goods-and-labor name, plus a row id, all behind plain getters and setters.
 */
package com.selbelor.base.taxclassify.entity;

import java.io.Serializable;

/**
 * 物料的税收分类编码（开票用）。
 */
public class TaxClassify implements Serializable {

	/**
	 * Serialization version; Java checks it on deserialization, and a mismatch makes reading
	 * earlier serialized instances fail.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String customerMaterialNo;

	private String combinedTaxCode;

	private String goodsandlaborName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCustomerMaterialNo() {
		return customerMaterialNo;
	}

	public void setCustomerMaterialNo(String customerMaterialNo) {
		this.customerMaterialNo = customerMaterialNo;
	}

	public String getCombinedTaxCode() {
		return combinedTaxCode;
	}

	public void setCombinedTaxCode(String combinedTaxCode) {
		this.combinedTaxCode = combinedTaxCode;
	}

	public String getGoodsandlaborName() {
		return goodsandlaborName;
	}

	public void setGoodsandlaborName(String goodsandlaborName) {
		this.goodsandlaborName = goodsandlaborName;
	}
}
