/*
 * Serializable line of a safety-stock notice. It repeats the project and purchasing-company fields
 * and adds the supplier company's id, names and SAP/SRM codes, plus a blank bottle number and
 * description. It also carries two BigDecimal quantities, each with its own unit string, along
 * with a remark, send status and time, an operator and an enable flag. stockId ties the line to a
 * Stock header, and StockItemExample filters lines on it; every member is a plain field with a
 * getter and setter.
 */
package com.selbelor.base.stock.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 安全库存行：一个供应商一种空白瓶的安全库存与容差
 */
public class StockItem implements Serializable {

	/**
	 * Kept at 1 so serialized lines, including those inside a Stock's items list, still
	 * deserialize across compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Matched by StockItemExample.andStockIdEqualTo, which is how the lines of one header can be
	 * selected.
	 */
	private String stockId;

	private String projectId;

	/**
	 * Filtered by StockItemExample.andBlankBottleNoEqualTo with an exact equality condition.
	 */
	private String blankBottleNo;

	private String blankBottleDesc;

	/**
	 * Supplier side. The pur-prefixed fields below are separate fields, so nothing here keeps them
	 * equal to the Stock header's values.
	 */
	private String supCompanyId;

	private String supCompanyName;

	private String supCompanyFullName;

	private String supCompanySapCode;

	private String supCompanySrmCode;

	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyFullName;

	private String purCompanySapCode;

	private String purCompanySrmCode;

	/**
	 * BigDecimal keeps exact decimals, but equals treats 5.0 and 5.00 as different, so compare
	 * with compareTo; the unit is held separately in measurementUnit.
	 */
	private BigDecimal safeStock;

	private String measurementUnit;

	/**
	 * A second quantity, with its unit in balanceUnit; nothing here converts between units or
	 * relates it to safeStock.
	 */
	private BigDecimal balance;

	private String balanceUnit;

	private String remark;

	/**
	 * Each line has its own sendStatus and sendTime, separate from the header's, and
	 * StockItemExample can filter lines on sendStatus.
	 */
	private Integer sendStatus;

	private Date sendTime;

	private String operateUser;

	private Integer isEnable;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStockId() {
		return stockId;
	}

	public void setStockId(String stockId) {
		this.stockId = stockId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getBlankBottleNo() {
		return blankBottleNo;
	}

	public void setBlankBottleNo(String blankBottleNo) {
		this.blankBottleNo = blankBottleNo;
	}

	public String getBlankBottleDesc() {
		return blankBottleDesc;
	}

	public void setBlankBottleDesc(String blankBottleDesc) {
		this.blankBottleDesc = blankBottleDesc;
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

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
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

	public String getPurCompanySapCode() {
		return purCompanySapCode;
	}

	public void setPurCompanySapCode(String purCompanySapCode) {
		this.purCompanySapCode = purCompanySapCode;
	}

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
	}

	public BigDecimal getSafeStock() {
		return safeStock;
	}

	/**
	 * The BigDecimal is stored as given with no scale, sign or null check, so a negative or null
	 * quantity is accepted.
	 */
	public void setSafeStock(BigDecimal safeStock) {
		this.safeStock = safeStock;
	}

	public String getMeasurementUnit() {
		return measurementUnit;
	}

	public void setMeasurementUnit(String measurementUnit) {
		this.measurementUnit = measurementUnit;
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public String getBalanceUnit() {
		return balanceUnit;
	}

	public void setBalanceUnit(String balanceUnit) {
		this.balanceUnit = balanceUnit;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}

	public Date getSendTime() {
		return sendTime;
	}

	/**
	 * Stores the caller's Date object itself, so later changes to that Date show through here.
	 */
	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getOperateUser() {
		return operateUser;
	}

	public void setOperateUser(String operateUser) {
		this.operateUser = operateUser;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}
}
