/*
 * Plain serializable record of one mould adjustment history row, holding mould attributes,
 * purchaser and supplier company details, two remarks and two timestamps. Every field starts as
 * null and is read and written only through its own getter and setter. There is no validation,
 * default or derived value, so any rule on these values must be enforced by the code that fills
 * the record.
 */
package com.selbelor.base.mould.his.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 模具调整历史
 */
public class MouldAdjustHis implements Serializable {

	/**
	 * Fixed version id for Java serialization; keeping it at 1L lets data written before a
	 * compatible field change still deserialize, with absent fields left null, while changing it
	 * makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String adjustBillNo;

	/**
	 * Stored as a nullable Integer code; a caller that unboxes it to int without a null check
	 * throws NullPointerException on a record where it was never set.
	 */
	private Integer changeType;

	private String mouldCode;

	private String mouldNo;

	private String mouldDesc;

	private String mouldMaterial;

	/**
	 * BigDecimal keeps the exact decimal as given; compare with compareTo rather than equals,
	 * since equals treats 100 and 100.0 as different because their scales differ.
	 */
	private BigDecimal mouldLifetime;

	/**
	 * Kept as text, not as a number or date, so no range or format check is applied here.
	 */
	private String belongedYear;

	private String mouldPropertyRightState;

	private String manufacturer;

	private String assetContractNumber;

	private String mouldAscription;

	private String leadingOfficial;

	/**
	 * The purchaser side is stored as an id, a name, a full name and one code; nothing here keeps
	 * these four fields consistent with each other.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyFullName;

	private String purCompanySrmCode;

	/**
	 * The supplier block mirrors the purchaser block but carries two codes, supCompanySapCode and
	 * supCompanySrmCode, so a copy from the purchaser side has no source for supCompanySapCode.
	 */
	private String supCompanyId;

	private String supCompanyName;

	private String supCompanyFullName;

	private String supCompanySapCode;

	private String supCompanySrmCode;

	/**
	 * Two independent remark fields, one per side; setting one never touches the other.
	 */
	private String purRemark;

	private String supRemark;

	/**
	 * Both timestamps are mutable java.util.Date objects, and the getters return the stored object
	 * itself, so a caller that changes a returned Date changes this record too.
	 */
	private Date hisUpdateTime;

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

	public String getAdjustBillNo() {
		return adjustBillNo;
	}

	public void setAdjustBillNo(String adjustBillNo) {
		this.adjustBillNo = adjustBillNo;
	}

	public Integer getChangeType() {
		return changeType;
	}

	public void setChangeType(Integer changeType) {
		this.changeType = changeType;
	}

	public String getMouldCode() {
		return mouldCode;
	}

	public void setMouldCode(String mouldCode) {
		this.mouldCode = mouldCode;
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

	public String getMouldMaterial() {
		return mouldMaterial;
	}

	public void setMouldMaterial(String mouldMaterial) {
		this.mouldMaterial = mouldMaterial;
	}

	public BigDecimal getMouldLifetime() {
		return mouldLifetime;
	}

	public void setMouldLifetime(BigDecimal mouldLifetime) {
		this.mouldLifetime = mouldLifetime;
	}

	public String getBelongedYear() {
		return belongedYear;
	}

	public void setBelongedYear(String belongedYear) {
		this.belongedYear = belongedYear;
	}

	public String getMouldPropertyRightState() {
		return mouldPropertyRightState;
	}

	public void setMouldPropertyRightState(String mouldPropertyRightState) {
		this.mouldPropertyRightState = mouldPropertyRightState;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getAssetContractNumber() {
		return assetContractNumber;
	}

	public void setAssetContractNumber(String assetContractNumber) {
		this.assetContractNumber = assetContractNumber;
	}

	public String getMouldAscription() {
		return mouldAscription;
	}

	public void setMouldAscription(String mouldAscription) {
		this.mouldAscription = mouldAscription;
	}

	public String getLeadingOfficial() {
		return leadingOfficial;
	}

	public void setLeadingOfficial(String leadingOfficial) {
		this.leadingOfficial = leadingOfficial;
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

	public String getPurRemark() {
		return purRemark;
	}

	public void setPurRemark(String purRemark) {
		this.purRemark = purRemark;
	}

	public String getSupRemark() {
		return supRemark;
	}

	public void setSupRemark(String supRemark) {
		this.supRemark = supRemark;
	}

	public Date getHisUpdateTime() {
		return hisUpdateTime;
	}

	public void setHisUpdateTime(Date hisUpdateTime) {
		this.hisUpdateTime = hisUpdateTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
