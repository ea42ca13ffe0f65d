/*
 * Plain serializable bean for one physical goods record: prices, tax, sale and sku states, brand,
 * images and descriptive text. Getters and setters do no checks, so any value, null included, is
 * kept as given. JingdongGoodsEntityInfoExample looks up rows by id or sku.
 */
package com.selbelor.jd.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 京东商品(实物)信息
 */
public class JingdongGoodsEntityInfo implements Serializable {

	/**
	 * This is the fixed Java serialization version; changing it breaks deserializing instances
	 * written earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String brandName;

	private String colour;

	private String imagePath;

	/**
	 * lowestBuy is text, not a number, so any numeric check on it needs parsing first.
	 */
	private String lowestBuy;

	/**
	 * marketPrice, nakedPrice, price, taxPrice, jdPrice and tax are BigDecimal for exact decimals.
	 * None is derived from another inside this class, so setting one leaves the others unchanged.
	 */
	private BigDecimal marketPrice;

	private BigDecimal nakedPrice;

	private String name;

	private BigDecimal price;

	/**
	 * saleState, skuState and isToProduct are boxed Integers, so an unset value reads as null
	 * rather than 0. Compare them with equals, because == on Integer compares references outside
	 * the small cached range of -128 to 127.
	 */
	private Integer saleState;

	private String saleUnit;

	private String similarSku;

	/**
	 * JingdongGoodsEntityInfoExample filters on this field with andSkuEqualTo.
	 */
	private String sku;

	private BigDecimal tax;

	private BigDecimal taxPrice;

	private String wareQD;

	/**
	 * weight is stored as text, so its unit and format are whatever the setter was given.
	 */
	private String weight;

	private String wxnintroduction;

	private Integer isToProduct;

	private BigDecimal jdPrice;

	/**
	 * state is a String while saleState and skuState are Integers, so the checks on each need a
	 * different kind of comparison.
	 */
	private String state;

	private Integer skuState;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getColour() {
		return colour;
	}

	public void setColour(String colour) {
		this.colour = colour;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getLowestBuy() {
		return lowestBuy;
	}

	public void setLowestBuy(String lowestBuy) {
		this.lowestBuy = lowestBuy;
	}

	public BigDecimal getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(BigDecimal marketPrice) {
		this.marketPrice = marketPrice;
	}

	public BigDecimal getNakedPrice() {
		return nakedPrice;
	}

	public void setNakedPrice(BigDecimal nakedPrice) {
		this.nakedPrice = nakedPrice;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public Integer getSaleState() {
		return saleState;
	}

	public void setSaleState(Integer saleState) {
		this.saleState = saleState;
	}

	public String getSaleUnit() {
		return saleUnit;
	}

	public void setSaleUnit(String saleUnit) {
		this.saleUnit = saleUnit;
	}

	public String getSimilarSku() {
		return similarSku;
	}

	public void setSimilarSku(String similarSku) {
		this.similarSku = similarSku;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public BigDecimal getTax() {
		return tax;
	}

	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}

	public BigDecimal getTaxPrice() {
		return taxPrice;
	}

	public void setTaxPrice(BigDecimal taxPrice) {
		this.taxPrice = taxPrice;
	}

	public String getWareQD() {
		return wareQD;
	}

	public void setWareQD(String wareQD) {
		this.wareQD = wareQD;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getWxnintroduction() {
		return wxnintroduction;
	}

	public void setWxnintroduction(String wxnintroduction) {
		this.wxnintroduction = wxnintroduction;
	}

	public Integer getIsToProduct() {
		return isToProduct;
	}

	public void setIsToProduct(Integer isToProduct) {
		this.isToProduct = isToProduct;
	}

	public BigDecimal getJdPrice() {
		return jdPrice;
	}

	public void setJdPrice(BigDecimal jdPrice) {
		this.jdPrice = jdPrice;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	/**
	 * This returns null when no sku state was set, so unboxing it into an int throws
	 * NullPointerException.
	 */
	public Integer getSkuState() {
		return skuState;
	}

	public void setSkuState(Integer skuState) {
		this.skuState = skuState;
	}
}
