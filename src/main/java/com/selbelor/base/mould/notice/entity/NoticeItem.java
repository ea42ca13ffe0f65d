/*
 * Carries one line of a mould-opening notice. It holds the line's link to the parent notice by id
 * and number, the mould it covers, the factory and bottle it suits, material quality and designed
 * lifetime, quantity, taxed price and amounts, required and received dates, a confirmation status
 * and time, and an enable flag. It also holds three groups of company fields, for the purchasing
 * side, the mould supplier and the conceive supplier, and the list of attached form files. It is a
 * plain serializable bean: setters store values as given, and no field is derived from another.
 */
package com.selbelor.base.mould.notice.entity;

import com.selbelor.base.mould.notice.entity.NoticeFormFile;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 开模通知单行
 */
public class NoticeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String noticeId;

	private String noticeNo;

	private String itemNo;

	/**
	 * mouldId and mouldNo are separate fields; setting one does not fill in the other.
	 */
	private String mouldId;

	private String mouldNo;

	private String mouldDesc;

	private String factory;

	private String suitBottle;

	private String suitBottleDesc;

	private String materialQuality;

	/**
	 * designedLifetime, mouldQuantity and the money fields are BigDecimal, so equality checks
	 * should use compareTo, because equals treats 5.0 and 5.00 as different.
	 */
	private BigDecimal designedLifetime;

	private BigDecimal mouldQuantity;

	private BigDecimal includeTaxPrice;

	/**
	 * Stored as set: nothing here computes includeTaxAmount from includeTaxPrice and
	 * mouldQuantity. With a price of 10.00 and a quantity of 3, the amount stays whatever the
	 * caller put, not 30.00.
	 */
	private BigDecimal includeTaxAmount;

	/**
	 * taxAmount is likewise independent of the other amounts and is never recalculated when they
	 * change.
	 */
	private BigDecimal taxAmount;

	private Date requireMouldDate;

	private Date receiveMouldDate;

	/**
	 * confirmStatus and confirmTime are set separately; setting one does not touch the other, so
	 * callers must keep them consistent.
	 */
	private Integer confirmStatus;

	private Date confirmTime;

	/**
	 * A String flag, unlike the Integer isEnable of NoticeFormFile.
	 */
	private String isEnable;

	/**
	 * The purchasing company has an id, short name, full name and SrmCode, but no SapCode field,
	 * unlike the two supplier groups below.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyFullName;

	private String purCompanySrmCode;

	/**
	 * Mould supplier fields: five strings set one by one, so an id can be present while its names
	 * or codes are still null.
	 */
	private String mouldSupCompanyId;

	private String mouldSupCompanyName;

	private String mouldSupCompanyFullName;

	private String mouldSupCompanySapCode;

	private String mouldSupCompanySrmCode;

	/**
	 * The conceive supplier group has the same five fields as the mould supplier, and they are
	 * just as independent of each other.
	 */
	private String conceiveSupCompanyId;

	private String conceiveSupCompanyName;

	private String conceiveSupCompanyFullName;

	private String conceiveSupCompanySapCode;

	private String conceiveSupCompanySrmCode;

	/**
	 * Null until setFiles is called. getFiles returns the stored list itself, so adding to it
	 * changes this line's files. Java serialization of a NoticeItem also writes this list, so the
	 * list implementation must be Serializable.
	 */
	private List<NoticeFormFile> files;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getNoticeNo() {
		return noticeNo;
	}

	public void setNoticeNo(String noticeNo) {
		this.noticeNo = noticeNo;
	}

	public String getItemNo() {
		return itemNo;
	}

	public void setItemNo(String itemNo) {
		this.itemNo = itemNo;
	}

	public String getMouldId() {
		return mouldId;
	}

	public void setMouldId(String mouldId) {
		this.mouldId = mouldId;
	}

	public String getMouldNo() {
		return mouldNo;
	}

	public void setMouldNo(String mouldNo) {
		this.mouldNo = mouldNo;
	}

	public String getMouldDesc() {
		return mouldDesc;
	}

	public void setMouldDesc(String mouldDesc) {
		this.mouldDesc = mouldDesc;
	}

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public String getSuitBottle() {
		return suitBottle;
	}

	public void setSuitBottle(String suitBottle) {
		this.suitBottle = suitBottle;
	}

	public String getSuitBottleDesc() {
		return suitBottleDesc;
	}

	public void setSuitBottleDesc(String suitBottleDesc) {
		this.suitBottleDesc = suitBottleDesc;
	}

	public String getMaterialQuality() {
		return materialQuality;
	}

	public void setMaterialQuality(String materialQuality) {
		this.materialQuality = materialQuality;
	}

	public BigDecimal getDesignedLifetime() {
		return designedLifetime;
	}

	public void setDesignedLifetime(BigDecimal designedLifetime) {
		this.designedLifetime = designedLifetime;
	}

	public BigDecimal getMouldQuantity() {
		return mouldQuantity;
	}

	public void setMouldQuantity(BigDecimal mouldQuantity) {
		this.mouldQuantity = mouldQuantity;
	}

	public BigDecimal getIncludeTaxPrice() {
		return includeTaxPrice;
	}

	public void setIncludeTaxPrice(BigDecimal includeTaxPrice) {
		this.includeTaxPrice = includeTaxPrice;
	}

	public BigDecimal getIncludeTaxAmount() {
		return includeTaxAmount;
	}

	public void setIncludeTaxAmount(BigDecimal includeTaxAmount) {
		this.includeTaxAmount = includeTaxAmount;
	}

	public BigDecimal getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}

	public Date getRequireMouldDate() {
		return requireMouldDate;
	}

	public void setRequireMouldDate(Date requireMouldDate) {
		this.requireMouldDate = requireMouldDate;
	}

	/**
	 * Returns the stored Date object, not a copy, so a caller that changes it changes this line
	 * too.
	 */
	public Date getReceiveMouldDate() {
		return receiveMouldDate;
	}

	public void setReceiveMouldDate(Date receiveMouldDate) {
		this.receiveMouldDate = receiveMouldDate;
	}

	public Integer getConfirmStatus() {
		return confirmStatus;
	}

	public void setConfirmStatus(Integer confirmStatus) {
		this.confirmStatus = confirmStatus;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getPurCompanyFullName() {
		return purCompanyFullName;
	}

	public void setPurCompanyFullName(String purCompanyFullName) {
		this.purCompanyFullName = purCompanyFullName;
	}

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
	}

	public String getMouldSupCompanyId() {
		return mouldSupCompanyId;
	}

	public void setMouldSupCompanyId(String mouldSupCompanyId) {
		this.mouldSupCompanyId = mouldSupCompanyId;
	}

	public String getMouldSupCompanyName() {
		return mouldSupCompanyName;
	}

	public void setMouldSupCompanyName(String mouldSupCompanyName) {
		this.mouldSupCompanyName = mouldSupCompanyName;
	}

	public String getMouldSupCompanyFullName() {
		return mouldSupCompanyFullName;
	}

	public void setMouldSupCompanyFullName(String mouldSupCompanyFullName) {
		this.mouldSupCompanyFullName = mouldSupCompanyFullName;
	}

	public String getMouldSupCompanySapCode() {
		return mouldSupCompanySapCode;
	}

	public void setMouldSupCompanySapCode(String mouldSupCompanySapCode) {
		this.mouldSupCompanySapCode = mouldSupCompanySapCode;
	}

	public String getMouldSupCompanySrmCode() {
		return mouldSupCompanySrmCode;
	}

	public void setMouldSupCompanySrmCode(String mouldSupCompanySrmCode) {
		this.mouldSupCompanySrmCode = mouldSupCompanySrmCode;
	}

	public String getConceiveSupCompanyId() {
		return conceiveSupCompanyId;
	}

	public void setConceiveSupCompanyId(String conceiveSupCompanyId) {
		this.conceiveSupCompanyId = conceiveSupCompanyId;
	}

	public String getConceiveSupCompanyName() {
		return conceiveSupCompanyName;
	}

	public void setConceiveSupCompanyName(String conceiveSupCompanyName) {
		this.conceiveSupCompanyName = conceiveSupCompanyName;
	}

	public String getConceiveSupCompanyFullName() {
		return conceiveSupCompanyFullName;
	}

	public void setConceiveSupCompanyFullName(String conceiveSupCompanyFullName) {
		this.conceiveSupCompanyFullName = conceiveSupCompanyFullName;
	}

	public String getConceiveSupCompanySapCode() {
		return conceiveSupCompanySapCode;
	}

	public void setConceiveSupCompanySapCode(String conceiveSupCompanySapCode) {
		this.conceiveSupCompanySapCode = conceiveSupCompanySapCode;
	}

	public String getConceiveSupCompanySrmCode() {
		return conceiveSupCompanySrmCode;
	}

	public void setConceiveSupCompanySrmCode(String conceiveSupCompanySrmCode) {
		this.conceiveSupCompanySrmCode = conceiveSupCompanySrmCode;
	}

	public List<NoticeFormFile> getFiles() {
		return files;
	}

	public void setFiles(List<NoticeFormFile> files) {
		this.files = files;
	}
}
