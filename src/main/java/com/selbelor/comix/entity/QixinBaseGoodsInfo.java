/*
 * Plain serializable row for a goods record, holding an id, text fields and BigDecimal amounts. It
 * is read and written through QixinBaseGoodsInfoMapper and filtered by QixinBaseGoodsInfoExample
 * on id and productNo.
 */
package com.selbelor.comix.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 齐心商品基础信息
 */
public class QixinBaseGoodsInfo implements Serializable {

	/**
	 * Kept at 1L, so serialized forms from before a field change still load, with any new fields
	 * left null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Matched as a list by QixinBaseGoodsInfoExample.andIdIn.
	 */
	private String id;

	private String brand;

	private String imagePath;

	private String introduction;

	private String otherImage;

	private String productName;

	/**
	 * The column that QixinBaseGoodsInfoExample.andProductNoEqualTo matches.
	 */
	private String productNo;

	/**
	 * BigDecimal amounts keep exact decimals. Compare them with compareTo, because equals treats
	 * 1.0 and 1.00 as different.
	 */
	private BigDecimal pxPrice;

	private String saleUnit;

	private BigDecimal store;

	private BigDecimal taxPrice;

	private BigDecimal taxRate;

	private BigDecimal unitPrice;

	private BigDecimal weight;

	/**
	 * An Integer, so it may be null; unboxing a null into int throws NullPointerException.
	 */
	private Integer isToProduct;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getOtherImage() {
		return otherImage;
	}

	public void setOtherImage(String otherImage) {
		this.otherImage = otherImage;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductNo() {
		return productNo;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public BigDecimal getPxPrice() {
		return pxPrice;
	}

	public void setPxPrice(BigDecimal pxPrice) {
		this.pxPrice = pxPrice;
	}

	public String getSaleUnit() {
		return saleUnit;
	}

	public void setSaleUnit(String saleUnit) {
		this.saleUnit = saleUnit;
	}

	public BigDecimal getStore() {
		return store;
	}

	public void setStore(BigDecimal store) {
		this.store = store;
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

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public BigDecimal getWeight() {
		return weight;
	}

	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}

	public Integer getIsToProduct() {
		return isToProduct;
	}

	public void setIsToProduct(Integer isToProduct) {
		this.isToProduct = isToProduct;
	}
}
