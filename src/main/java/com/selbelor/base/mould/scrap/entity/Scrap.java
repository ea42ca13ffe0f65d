/*
 * Holds one scrap record as a plain serializable bean: private fields with getter and setter pairs
 * and no logic, validation or defaults, so every field is null until set. Three parallel groups of
 * five company fields, prefixed pur, mouldSup and conceiveSup, each hold an id, a short name, a
 * full name, an SAP code and an SRM code. Status-like values are kept as raw Integer or String
 * fields rather than enum types, and ScrapExample builds query conditions over a few of these
 * fields.
 */
package com.selbelor.base.mould.scrap.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 模具报废单
 */
public class Scrap implements Serializable {

	/**
	 * An explicit value stops the JVM from deriving a UID from the class shape, so adding a field
	 * does not by itself make older serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String key with no default; the bean never generates it, so it stays null until a caller
	 * sets it.
	 */
	private String id;

	private String projectId;

	private String scrapNo;

	/**
	 * Integer rather than int, so an unset mode is null and not 0; code that unboxes it must check
	 * for null first.
	 */
	private Integer scrapMode;

	private String scrapType;

	/**
	 * java.util.Date is mutable and getScrapTime returns the stored reference itself, so changing
	 * the returned Date changes this record; the other Date fields behave the same way.
	 */
	private Date scrapTime;

	private String mouldId;

	private String mouldNo;

	private String mouldDesc;

	private String mouldNumber;

	/**
	 * Like the other Integer fields, null means unset, and the setter accepts any integer value.
	 */
	private Integer mouldStatus;

	private Date receiveMould;

	/**
	 * The three lifetime values are BigDecimal so decimal amounts stay exact; each is stored as
	 * given and surplusLifetime is never recomputed from the other two.
	 */
	private BigDecimal designedLifetime;

	private BigDecimal usedLifetime;

	private BigDecimal surplusLifetime;

	private String companyCode;

	private String companyName;

	private String purRemark;

	private String conSupRemark;

	/**
	 * The file id and the file name are set separately and nothing links them, so updating one
	 * leaves the other as it was.
	 */
	private String fileId;

	private String fileName;

	/**
	 * Filtered by ScrapExample.andSendStatusEqualTo, which throws on a null argument, so a search
	 * for records with no send status cannot be built with that method.
	 */
	private Integer sendStatus;

	private Date sendTime;

	/**
	 * ConfirmStatus.getValue returns Integer, matching this field's type, but the setter takes any
	 * Integer, including null and values outside 0 to 3.
	 */
	private Integer confirmStatus;

	private Date confirmTime;

	private Date applyTime;

	private String applyUserName;

	/**
	 * Stored as a String, not a boolean; ScrapExample.andIsEnableEqualTo compares it by string
	 * equality, so the filter value must match the stored text exactly.
	 */
	private String isEnable;

	/**
	 * First of the three company groups; its five fields are independent setters, so a caller
	 * filling the group must set each one.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyFullName;

	private String purCompanySapCode;

	private String purCompanySrmCode;

	private String mouldSupCompanyId;

	private String mouldSupCompanyName;

	private String mouldSupCompanyFullName;

	private String mouldSupCompanySapCode;

	private String mouldSupCompanySrmCode;

	/**
	 * The only company id with a query helper in ScrapExample, andConceiveSupCompanyIdEqualTo.
	 */
	private String conceiveSupCompanyId;

	private String conceiveSupCompanyName;

	private String conceiveSupCompanyFullName;

	private String conceiveSupCompanySapCode;

	private String conceiveSupCompanySrmCode;

	/**
	 * The audit fields are plain values that the bean never fills, so creation and update names
	 * and times stay null unless set.
	 */
	private String createUserName;

	private Date createTime;

	private String updateUserName;

	private Date updateTime;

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

	public String getScrapNo() {
		return scrapNo;
	}

	public void setScrapNo(String scrapNo) {
		this.scrapNo = scrapNo;
	}

	public Integer getScrapMode() {
		return scrapMode;
	}

	public void setScrapMode(Integer scrapMode) {
		this.scrapMode = scrapMode;
	}

	public String getScrapType() {
		return scrapType;
	}

	public void setScrapType(String scrapType) {
		this.scrapType = scrapType;
	}

	public Date getScrapTime() {
		return scrapTime;
	}

	public void setScrapTime(Date scrapTime) {
		this.scrapTime = scrapTime;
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

	public String getMouldNumber() {
		return mouldNumber;
	}

	public void setMouldNumber(String mouldNumber) {
		this.mouldNumber = mouldNumber;
	}

	public Integer getMouldStatus() {
		return mouldStatus;
	}

	public void setMouldStatus(Integer mouldStatus) {
		this.mouldStatus = mouldStatus;
	}

	public Date getReceiveMould() {
		return receiveMould;
	}

	public void setReceiveMould(Date receiveMould) {
		this.receiveMould = receiveMould;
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

	public BigDecimal getSurplusLifetime() {
		return surplusLifetime;
	}

	public void setSurplusLifetime(BigDecimal surplusLifetime) {
		this.surplusLifetime = surplusLifetime;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getPurRemark() {
		return purRemark;
	}

	public void setPurRemark(String purRemark) {
		this.purRemark = purRemark;
	}

	public String getConSupRemark() {
		return conSupRemark;
	}

	public void setConSupRemark(String conSupRemark) {
		this.conSupRemark = conSupRemark;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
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

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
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

	public Date getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public String getApplyUserName() {
		return applyUserName;
	}

	public void setApplyUserName(String applyUserName) {
		this.applyUserName = applyUserName;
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

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUpdateUserName() {
		return updateUserName;
	}

	public void setUpdateUserName(String updateUserName) {
		this.updateUserName = updateUserName;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
