/*
 * Serializable bean for one warning row: identifiers for the row, project, supplier and purchaser,
 * the white-bottle item, the warning date, six BigDecimal quantities, an enable flag and a
 * creation time. Every field is reached only through its own getter and setter. These store and
 * return values as given, with no defaults, validation or computation, so any field that is not
 * set stays null.
 */
package com.selbelor.base.stock.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 安全库存预警：一行安全库存在预警日的库存、在途、到期交货与差异
 */
public class StockWarning implements Serializable {

	/**
	 * Serialization version of the class; Java compares it on deserialization, and a mismatch
	 * makes reading earlier serialized instances fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String whiteBottleNo;

	private String whiteBottleDesc;

	private String supCompanyId;

	private String supCompanyName;

	private String supCompanyFullName;

	private String supCompanySapCode;

	private String purCompanyId;

	private String purCompanySrmCode;

	/**
	 * The setter keeps the caller's Date object and the getter hands back that same object, so
	 * changing a Date after setting it, or one obtained from the getter, changes this row's
	 * warning date.
	 */
	private Date earlyWarningDate;

	/**
	 * Each quantity field starts null and is never defaulted to zero, so arithmetic on it needs a
	 * null check first; compare quantities with compareTo, since BigDecimal.equals treats 1.0 and
	 * 1.00 as different.
	 */
	private BigDecimal whiteBottleStockQuantity;

	private BigDecimal pasteBottleStockQuantity;

	private BigDecimal pasteBottleOnWayQuantity;

	private BigDecimal pasteDueDeliveryQuantity;

	private BigDecimal whiteBottleSafetyQuantity;

	/**
	 * Stored exactly as set; nothing in this class derives it from the other quantities, so it
	 * does not follow later changes to them.
	 */
	private BigDecimal difference;

	/**
	 * Nullable Integer: compare it with equals, or unbox it after a null check, because == on
	 * Integer objects compares references.
	 */
	private Integer isEnable;

	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getWhiteBottleNo() {
		return whiteBottleNo;
	}

	public void setWhiteBottleNo(String whiteBottleNo) {
		this.whiteBottleNo = whiteBottleNo;
	}

	public String getWhiteBottleDesc() {
		return whiteBottleDesc;
	}

	public void setWhiteBottleDesc(String whiteBottleDesc) {
		this.whiteBottleDesc = whiteBottleDesc;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public String getSupCompanyFullName() {
		return supCompanyFullName;
	}

	public void setSupCompanyFullName(String supCompanyFullName) {
		this.supCompanyFullName = supCompanyFullName;
	}

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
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

	public Date getEarlyWarningDate() {
		return earlyWarningDate;
	}

	public void setEarlyWarningDate(Date earlyWarningDate) {
		this.earlyWarningDate = earlyWarningDate;
	}

	public BigDecimal getWhiteBottleStockQuantity() {
		return whiteBottleStockQuantity;
	}

	public void setWhiteBottleStockQuantity(BigDecimal whiteBottleStockQuantity) {
		this.whiteBottleStockQuantity = whiteBottleStockQuantity;
	}

	public BigDecimal getPasteBottleStockQuantity() {
		return pasteBottleStockQuantity;
	}

	public void setPasteBottleStockQuantity(BigDecimal pasteBottleStockQuantity) {
		this.pasteBottleStockQuantity = pasteBottleStockQuantity;
	}

	public BigDecimal getPasteBottleOnWayQuantity() {
		return pasteBottleOnWayQuantity;
	}

	public void setPasteBottleOnWayQuantity(BigDecimal pasteBottleOnWayQuantity) {
		this.pasteBottleOnWayQuantity = pasteBottleOnWayQuantity;
	}

	public BigDecimal getPasteDueDeliveryQuantity() {
		return pasteDueDeliveryQuantity;
	}

	public void setPasteDueDeliveryQuantity(BigDecimal pasteDueDeliveryQuantity) {
		this.pasteDueDeliveryQuantity = pasteDueDeliveryQuantity;
	}

	public BigDecimal getWhiteBottleSafetyQuantity() {
		return whiteBottleSafetyQuantity;
	}

	public void setWhiteBottleSafetyQuantity(BigDecimal whiteBottleSafetyQuantity) {
		this.whiteBottleSafetyQuantity = whiteBottleSafetyQuantity;
	}

	public BigDecimal getDifference() {
		return difference;
	}

	public void setDifference(BigDecimal difference) {
		this.difference = difference;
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
}
