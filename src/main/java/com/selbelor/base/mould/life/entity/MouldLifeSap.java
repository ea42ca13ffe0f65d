/*
 * Serializable record of a received quantity for one mould number over a usage period. It also
 * holds purchaser and supplier company details, an enable code and creation audit fields. All
 * fields are null until set and pass through plain getters and setters with no checks or
 * conversions.
 */
package com.selbelor.base.mould.life.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 模具收货数量（SAP）
 */
public class MouldLifeSap implements Serializable {

	/**
	 * Fixed at 1L so serialized instances stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * The only mould identifiers held here are mouldNo and mouldDesc.
	 */
	private String mouldNo;

	private String mouldDesc;

	/**
	 * receiveQuantity is an exact BigDecimal and quantityUnit is free text; the number is only
	 * meaningful with its unit, and no conversion between units is done here.
	 */
	private BigDecimal receiveQuantity;

	private String quantityUnit;

	/**
	 * Unlike MouldLife, where these values are Dates, the usage period is stored as two Strings.
	 * Moving values between the classes therefore needs explicit parsing or formatting, and no
	 * format is checked here.
	 */
	private String usedStartTime;

	private String usedEndTime;

	/**
	 * The purchaser and supplier blocks each hold an id, a name, a full name and two codes; none
	 * of these is checked against the others.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyFullName;

	private String purCompanySapCode;

	private String purCompanySrmCode;

	private String supCompanyId;

	private String supCompanyName;

	private String supCompanyFullName;

	private String supCompanySapCode;

	private String supCompanySrmCode;

	/**
	 * Nullable Integer code; unboxing an unset value throws NullPointerException.
	 */
	private Integer isEnable;

	private String createUser;

	/**
	 * createTime is a mutable Date that its getter returns by reference, so changing the returned
	 * object changes this record.
	 */
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public BigDecimal getReceiveQuantity() {
		return receiveQuantity;
	}

	public void setReceiveQuantity(BigDecimal receiveQuantity) {
		this.receiveQuantity = receiveQuantity;
	}

	public String getQuantityUnit() {
		return quantityUnit;
	}

	public void setQuantityUnit(String quantityUnit) {
		this.quantityUnit = quantityUnit;
	}

	public String getUsedStartTime() {
		return usedStartTime;
	}

	public void setUsedStartTime(String usedStartTime) {
		this.usedStartTime = usedStartTime;
	}

	public String getUsedEndTime() {
		return usedEndTime;
	}

	public void setUsedEndTime(String usedEndTime) {
		this.usedEndTime = usedEndTime;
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

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
