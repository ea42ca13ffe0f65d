/*
 * Serializable holder for one material of a bidding content, with purchaser identity, material
 * description, quantity, prices, currency and quotation method. Getters and setters only store and
 * return values, with no checks.
 */
package com.selbelor.base.bidding.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 招标明细的一个物料
 */
public class BiddingContentMatter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * A plain string. Nothing here ties it to a BiddingContent's id or copies the purchaser fields
	 * from it, so the caller must fill these fields on each material.
	 */
	private String contentId;

	private String projectId;

	private String purCompanyId;

	private String purCompanySrmCode;

	private String purCompanyName;

	private String purUserId;

	private String purUserName;

	private String materialNo;

	private String materialDesc;

	private String materialName;

	private String materialSpec;

	private String materialFeatures;

	private String unit;

	/**
	 * Boxed Long, so it can be null, and unboxing a null into a long throws NullPointerException.
	 */
	private Long dosage;

	/**
	 * BigDecimal keeps prices exact. Compare with compareTo, since 10.0 and 10.00 differ under
	 * equals.
	 */
	private BigDecimal unitPrice;

	/**
	 * Under JavaBean naming, the property setThePrice gives the accessors getSetThePrice and
	 * setSetThePrice. Renaming the field changes the property name that reflection-based mapping
	 * sees.
	 */
	private BigDecimal setThePrice;

	private String currency;

	private String quotationMethod;

	/**
	 * The setter keeps the caller's Date object itself, so later changes to that object show here.
	 */
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getPurUserId() {
		return purUserId;
	}

	public void setPurUserId(String purUserId) {
		this.purUserId = purUserId;
	}

	public String getPurUserName() {
		return purUserName;
	}

	public void setPurUserName(String purUserName) {
		this.purUserName = purUserName;
	}

	public String getMaterialNo() {
		return materialNo;
	}

	public void setMaterialNo(String materialNo) {
		this.materialNo = materialNo;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public String getMaterialSpec() {
		return materialSpec;
	}

	public void setMaterialSpec(String materialSpec) {
		this.materialSpec = materialSpec;
	}

	public String getMaterialFeatures() {
		return materialFeatures;
	}

	public void setMaterialFeatures(String materialFeatures) {
		this.materialFeatures = materialFeatures;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Long getDosage() {
		return dosage;
	}

	public void setDosage(Long dosage) {
		this.dosage = dosage;
	}

	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public BigDecimal getSetThePrice() {
		return setThePrice;
	}

	public void setSetThePrice(BigDecimal setThePrice) {
		this.setThePrice = setThePrice;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getQuotationMethod() {
		return quotationMethod;
	}

	public void setQuotationMethod(String quotationMethod) {
		this.quotationMethod = quotationMethod;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
