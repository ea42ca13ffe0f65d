/*
 * Holds one line of a check as a serializable bean. It links to its header through checkId and to
 * a mould through mouldId, and repeats the mould's number, description, bottle type and quality.
 * It also records cavity count, designed and used lifetime, two integer status codes, an enable
 * flag and one remark for each of three parties. All accessors are plain getters and setters with
 * no checks.
 */
package com.selbelor.base.mould.check.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 盘点通知单行
 */
public class CheckItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Matches Check.id of the owning header. CheckItemExample filters on it singly or by list.
	 */
	private String checkId;

	private String billNo;

	private String itemNo;

	private String mouldId;

	private String mouldNo;

	private String mouldDesc;

	private String bottleType;

	private String mouldQuality;

	/**
	 * BigDecimal values stay exact. Nothing here checks that usedLifetime stays within
	 * designedLifetime, or that any count is positive.
	 */
	private BigDecimal cavityQuantity;

	private BigDecimal designedLifetime;

	private BigDecimal usedLifetime;

	private Integer mouldStatus;

	/**
	 * Used as named. It is an Integer code whose values are not defined here.
	 */
	private Integer updatStatus;

	/**
	 * A String here, while Check.isEnable is an Integer, so CheckItemExample.andIsEnableEqualTo
	 * takes a String.
	 */
	private String isEnable;

	/**
	 * Three separate remarks, one each for pur, mouldSup and conceivSup, each stored as given.
	 */
	private String purRemark;

	private String mouldSupRemark;

	private String conceivSupRemark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCheckId() {
		return checkId;
	}

	public void setCheckId(String checkId) {
		this.checkId = checkId;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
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

	public String getBottleType() {
		return bottleType;
	}

	public void setBottleType(String bottleType) {
		this.bottleType = bottleType;
	}

	public String getMouldQuality() {
		return mouldQuality;
	}

	public void setMouldQuality(String mouldQuality) {
		this.mouldQuality = mouldQuality;
	}

	public BigDecimal getCavityQuantity() {
		return cavityQuantity;
	}

	public void setCavityQuantity(BigDecimal cavityQuantity) {
		this.cavityQuantity = cavityQuantity;
	}

	public BigDecimal getDesignedLifetime() {
		return designedLifetime;
	}

	public void setDesignedLifetime(BigDecimal designedLifetime) {
		this.designedLifetime = designedLifetime;
	}

	public BigDecimal getUsedLifetime() {
		return usedLifetime;
	}

	public void setUsedLifetime(BigDecimal usedLifetime) {
		this.usedLifetime = usedLifetime;
	}

	public Integer getMouldStatus() {
		return mouldStatus;
	}

	public void setMouldStatus(Integer mouldStatus) {
		this.mouldStatus = mouldStatus;
	}

	public Integer getUpdatStatus() {
		return updatStatus;
	}

	public void setUpdatStatus(Integer updatStatus) {
		this.updatStatus = updatStatus;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public String getPurRemark() {
		return purRemark;
	}

	public void setPurRemark(String purRemark) {
		this.purRemark = purRemark;
	}

	public String getMouldSupRemark() {
		return mouldSupRemark;
	}

	public void setMouldSupRemark(String mouldSupRemark) {
		this.mouldSupRemark = mouldSupRemark;
	}

	public String getConceivSupRemark() {
		return conceivSupRemark;
	}

	public void setConceivSupRemark(String conceivSupRemark) {
		this.conceivSupRemark = conceivSupRemark;
	}
}
