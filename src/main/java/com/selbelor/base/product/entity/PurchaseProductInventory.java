/*
 * Represents one inventory entry of a product, linked by productId, with several BigDecimal
 * prices, a tax rate, a quantity, codes, a URL, a spec value string, an enable flag, and creation
 * and update times. It is a serializable bean: each setter stores its argument unchanged, and no
 * field is derived from another.
 */
package com.selbelor.base.product.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PurchaseProductInventory implements Serializable {

	/**
	 * A fixed serialVersionUID means Java serialization does not reject older serialized copies
	 * after fields are added or removed.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private Date createTime;

	/**
	 * Integer rather than boolean, so it may be null or any number; the inventory example filters
	 * on it by equality.
	 */
	private Integer isEnable;

	/**
	 * BigDecimal keeps prices exact, with no binary floating-point rounding; this class enforces
	 * no relation among mktPrice, nakedPrice, productPrice and taxPrice.
	 */
	private BigDecimal mktPrice;

	private BigDecimal nakedPrice;

	private String productCodeWx;

	private String productId;

	private String productMaterialCode;

	/**
	 * The quantity is a BigDecimal, so it can hold fractional amounts.
	 */
	private BigDecimal productNumber;

	private BigDecimal productPrice;

	private String productUrl;

	private String specValues;

	private BigDecimal taxPrice;

	private BigDecimal taxRate;

	/**
	 * getUpdateTime returns the stored Date object itself, so mutating it also changes this
	 * entity's value.
	 */
	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public BigDecimal getMktPrice() {
		return mktPrice;
	}

	public void setMktPrice(BigDecimal mktPrice) {
		this.mktPrice = mktPrice;
	}

	public BigDecimal getNakedPrice() {
		return nakedPrice;
	}

	public void setNakedPrice(BigDecimal nakedPrice) {
		this.nakedPrice = nakedPrice;
	}

	public String getProductCodeWx() {
		return productCodeWx;
	}

	public void setProductCodeWx(String productCodeWx) {
		this.productCodeWx = productCodeWx;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductMaterialCode() {
		return productMaterialCode;
	}

	public void setProductMaterialCode(String productMaterialCode) {
		this.productMaterialCode = productMaterialCode;
	}

	public BigDecimal getProductNumber() {
		return productNumber;
	}

	public void setProductNumber(BigDecimal productNumber) {
		this.productNumber = productNumber;
	}

	public BigDecimal getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(BigDecimal productPrice) {
		this.productPrice = productPrice;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getSpecValues() {
		return specValues;
	}

	public void setSpecValues(String specValues) {
		this.specValues = specValues;
	}

	public BigDecimal getTaxPrice() {
		return taxPrice;
	}

	public void setTaxPrice(BigDecimal taxPrice) {
		this.taxPrice = taxPrice;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
