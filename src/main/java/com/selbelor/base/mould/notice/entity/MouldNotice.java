/*
 * Carries one mould notice bill: its two numbers, type and component, several status codes, an
 * enable flag, two amounts and four groups of company fields. The groups cover the purchasing
 * side, supplier, mould supplier and conceive supplier, each with an id, name, full name and one
 * or two codes. It also holds creator and updater names, times and its item lines. It is plain
 * data with getters and setters and no checks, so any field may be null.
 */
package com.selbelor.base.mould.notice.entity;

import com.selbelor.base.mould.notice.entity.NoticeItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 开模通知单
 */
public class MouldNotice implements Serializable {

	/**
	 * Java serialization compares this fixed value instead of one computed from the class, so
	 * adding fields does not change it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key. MouldNoticeExample can filter on it singly (ID =) or by a list (ID in).
	 */
	private String id;

	private String projectId;

	/**
	 * Kept apart from noticeNo; only noticeNo has an equality filter in MouldNoticeExample.
	 */
	private String mouldNoticeBillNo;

	private String noticeNo;

	/**
	 * Stored as a plain Integer; nothing here restricts its range.
	 */
	private Integer mouldNoticeBillType;

	/**
	 * The code and its description are held side by side; setting one does not update the other.
	 */
	private String componentType;

	private String componentTypeDesc;

	/**
	 * Integer status with no range check here; MouldNoticeExample offers no filter on it.
	 */
	private Integer billStatus;

	/**
	 * Filterable through andSendStatusEqualTo, which throws if passed null.
	 */
	private Integer sendStatus;

	/**
	 * Set independently of sendStatus; nothing here keeps the two in step.
	 */
	private Date sendTime;

	/**
	 * Filterable by equality in MouldNoticeExample. None of the three confirm fields is derived
	 * from the others here.
	 */
	private Integer confirmStatus;

	/**
	 * mouldConfirmStatus and conceiveConfirmStatus are separate codes with no filter in
	 * MouldNoticeExample; nothing here combines them into confirmStatus.
	 */
	private Integer mouldConfirmStatus;

	private Integer conceiveConfirmStatus;

	/**
	 * Integer flag filterable with andIsEnableEqualTo.
	 */
	private Integer isEnable;

	/**
	 * companyCode and companyName stand apart from the four company groups below.
	 */
	private String companyCode;

	private String companyName;

	/**
	 * The Date fields are mutable objects, and each getter returns the stored instance itself.
	 */
	private Date applyTime;

	/**
	 * includeTaxAmount and taxAmount are independent BigDecimal values; neither is computed from
	 * the other here.
	 */
	private BigDecimal includeTaxAmount;

	private BigDecimal taxAmount;

	/**
	 * Purchasing-side group: id, name, full name, SRM code and user id, with no SAP code, unlike
	 * the supplier groups.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyFullName;

	private String purCompanySrmCode;

	private String purUserId;

	/**
	 * Supplier group: id, name, full name, SAP and SRM codes and a user id. The id is filterable
	 * by equality.
	 */
	private String supCompanyId;

	private String supCompanyName;

	private String supCompanyFullName;

	private String supCompanySapCode;

	private String supCompanySrmCode;

	private String supUserId;

	/**
	 * Mould-supplier group with the same five kinds of value as the conceive-supplier group below.
	 * Its id is filterable by equality.
	 */
	private String mouldSupCompanyId;

	private String mouldSupCompanyName;

	private String mouldSupCompanyFullName;

	private String mouldSupCompanySapCode;

	private String mouldSupCompanySrmCode;

	/**
	 * Conceive-supplier group; its id has an equality filter in MouldNoticeExample.
	 */
	private String conceiveSupCompanyId;

	private String conceiveSupCompanyName;

	private String conceiveSupCompanyFullName;

	private String conceiveSupCompanySapCode;

	private String conceiveSupCompanySrmCode;

	/**
	 * createBillUserName and createUserName are both stored; neither is filled from the other
	 * here.
	 */
	private String createBillUserName;

	private String createUserName;

	/**
	 * createTime and updateTime are not set by this class; callers fill them.
	 */
	private Date createTime;

	private String updateUser;

	private Date updateTime;

	/**
	 * Item lines of the notice; null until set.
	 */
	private List<NoticeItem> noticeItems;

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

	public String getMouldNoticeBillNo() {
		return mouldNoticeBillNo;
	}

	public void setMouldNoticeBillNo(String mouldNoticeBillNo) {
		this.mouldNoticeBillNo = mouldNoticeBillNo;
	}

	public String getNoticeNo() {
		return noticeNo;
	}

	public void setNoticeNo(String noticeNo) {
		this.noticeNo = noticeNo;
	}

	public Integer getMouldNoticeBillType() {
		return mouldNoticeBillType;
	}

	public void setMouldNoticeBillType(Integer mouldNoticeBillType) {
		this.mouldNoticeBillType = mouldNoticeBillType;
	}

	public String getComponentType() {
		return componentType;
	}

	public void setComponentType(String componentType) {
		this.componentType = componentType;
	}

	public String getComponentTypeDesc() {
		return componentTypeDesc;
	}

	public void setComponentTypeDesc(String componentTypeDesc) {
		this.componentTypeDesc = componentTypeDesc;
	}

	public Integer getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(Integer billStatus) {
		this.billStatus = billStatus;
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

	public Integer getMouldConfirmStatus() {
		return mouldConfirmStatus;
	}

	public void setMouldConfirmStatus(Integer mouldConfirmStatus) {
		this.mouldConfirmStatus = mouldConfirmStatus;
	}

	public Integer getConceiveConfirmStatus() {
		return conceiveConfirmStatus;
	}

	public void setConceiveConfirmStatus(Integer conceiveConfirmStatus) {
		this.conceiveConfirmStatus = conceiveConfirmStatus;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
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

	public Date getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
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

	public String getPurUserId() {
		return purUserId;
	}

	public void setPurUserId(String purUserId) {
		this.purUserId = purUserId;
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

	public String getSupUserId() {
		return supUserId;
	}

	public void setSupUserId(String supUserId) {
		this.supUserId = supUserId;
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

	public String getCreateBillUserName() {
		return createBillUserName;
	}

	public void setCreateBillUserName(String createBillUserName) {
		this.createBillUserName = createBillUserName;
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

	public String getUpdateUser() {
		return updateUser;
	}

	public void setUpdateUser(String updateUser) {
		this.updateUser = updateUser;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public List<NoticeItem> getNoticeItems() {
		return noticeItems;
	}

	/**
	 * Stores the given list itself, not a copy, so later changes by the caller show through
	 * getNoticeItems.
	 */
	public void setNoticeItems(List<NoticeItem> noticeItems) {
		this.noticeItems = noticeItems;
	}
}
