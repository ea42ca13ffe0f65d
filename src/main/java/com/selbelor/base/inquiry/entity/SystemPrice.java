/*
 * Holds one price record as a mutable bean. It covers the order item and material it belongs to, a
 * company code, and an untaxed unit price with its unit and tax code. It also has a minimum
 * quantity, a validity window, organization, factory, country, region and currency fields, an
 * enable flag, timestamps and a list of InquiryQuoteLadder entries. Accessors store and return the
 * exact references given, with no defaults or checks, so every field, including the numeric ones,
 * is null until set. SystemPriceExample in this package filters these records by company code,
 * material code and the two validity dates.
 */
package com.selbelor.base.inquiry.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 写入 SAP 的系统价（采购信息记录的价格），也是报价行对比的 ERP 系统价
 */
public class SystemPrice implements Serializable {

	/**
	 * Fixed serialization version. Changing it breaks reading streams written with the old value.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String orderItemId;

	private String materialCode;

	private String companySapCode;

	/**
	 * BigDecimal keeps the decimal exactly as set, including its scale. For example, 12.50 stays
	 * at scale 2 and is not equal by equals() to 12.5, though compareTo returns 0.
	 */
	private BigDecimal untaxedUnitPrice;

	/**
	 * priceUnit is a boxed Integer while purPriceUnit is a String. The bean does not relate them
	 * or convert either one.
	 */
	private Integer priceUnit;

	private String purPriceUnit;

	private String saleTaxCode;

	/**
	 * moq, quoteType and isEnable are boxed, so reading an unset one into an int throws
	 * NullPointerException.
	 */
	private Integer moq;

	private Integer quoteType;

	private String supMaterialGroup;

	private String supMaterialCode;

	/**
	 * The two bounds of the validity window are independent, and nothing here requires the start
	 * to come before the end. SystemPriceExample queries them as start <= d and end >= d to find a
	 * price valid on date d.
	 */
	private Date priceEffectiveStartTime;

	private Date priceEffectiveEndTime;

	private String informationRecordCategory;

	private String conditionalType;

	private String purchaseOrganization;

	private String purchasingGroup;

	private String factoryCode;

	private String country;

	private String region;

	private String currency;

	private Integer isEnable;

	private Date createTime;

	private Date updateTime;

	/**
	 * Holds the caller's list itself. It is null until set, so callers must check before
	 * iterating.
	 */
	private List<InquiryQuoteLadder> inquiryQuoteLadders;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Links the price to an order item only by id string; the bean holds no reference to the item
	 * object.
	 */
	public String getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getCompanySapCode() {
		return companySapCode;
	}

	public void setCompanySapCode(String companySapCode) {
		this.companySapCode = companySapCode;
	}

	public BigDecimal getUntaxedUnitPrice() {
		return untaxedUnitPrice;
	}

	public void setUntaxedUnitPrice(BigDecimal untaxedUnitPrice) {
		this.untaxedUnitPrice = untaxedUnitPrice;
	}

	public Integer getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(Integer priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getPurPriceUnit() {
		return purPriceUnit;
	}

	public void setPurPriceUnit(String purPriceUnit) {
		this.purPriceUnit = purPriceUnit;
	}

	public String getSaleTaxCode() {
		return saleTaxCode;
	}

	public void setSaleTaxCode(String saleTaxCode) {
		this.saleTaxCode = saleTaxCode;
	}

	public Integer getMoq() {
		return moq;
	}

	public void setMoq(Integer moq) {
		this.moq = moq;
	}

	public Integer getQuoteType() {
		return quoteType;
	}

	public void setQuoteType(Integer quoteType) {
		this.quoteType = quoteType;
	}

	public String getSupMaterialGroup() {
		return supMaterialGroup;
	}

	public void setSupMaterialGroup(String supMaterialGroup) {
		this.supMaterialGroup = supMaterialGroup;
	}

	public String getSupMaterialCode() {
		return supMaterialCode;
	}

	public void setSupMaterialCode(String supMaterialCode) {
		this.supMaterialCode = supMaterialCode;
	}

	public Date getPriceEffectiveStartTime() {
		return priceEffectiveStartTime;
	}

	public void setPriceEffectiveStartTime(Date priceEffectiveStartTime) {
		this.priceEffectiveStartTime = priceEffectiveStartTime;
	}

	public Date getPriceEffectiveEndTime() {
		return priceEffectiveEndTime;
	}

	public void setPriceEffectiveEndTime(Date priceEffectiveEndTime) {
		this.priceEffectiveEndTime = priceEffectiveEndTime;
	}

	public String getInformationRecordCategory() {
		return informationRecordCategory;
	}

	public void setInformationRecordCategory(String informationRecordCategory) {
		this.informationRecordCategory = informationRecordCategory;
	}

	public String getConditionalType() {
		return conditionalType;
	}

	public void setConditionalType(String conditionalType) {
		this.conditionalType = conditionalType;
	}

	public String getPurchaseOrganization() {
		return purchaseOrganization;
	}

	public void setPurchaseOrganization(String purchaseOrganization) {
		this.purchaseOrganization = purchaseOrganization;
	}

	public String getPurchasingGroup() {
		return purchasingGroup;
	}

	public void setPurchasingGroup(String purchasingGroup) {
		this.purchasingGroup = purchasingGroup;
	}

	public String getFactoryCode() {
		return factoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		this.factoryCode = factoryCode;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public List<InquiryQuoteLadder> getInquiryQuoteLadders() {
		return inquiryQuoteLadders;
	}

	public void setInquiryQuoteLadders(List<InquiryQuoteLadder> inquiryQuoteLadders) {
		this.inquiryQuoteLadders = inquiryQuoteLadders;
	}
}
