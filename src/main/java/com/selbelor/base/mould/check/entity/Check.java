/*
 * Holds one check header as a serializable bean, together with its lines. It carries a project,
 * check number, bill type, three integer status codes, three timestamps, a remark, an enable flag,
 * company identity fields for the pur, mouldSup and conceiveSup parties, and create and update
 * stamps. Lines point back to a header through CheckItem.checkId. The checkItem list is filled
 * only through setCheckItem, and nothing here loads it. CheckExample selects headers, and
 * CheckItemExample.andCheckIdEqualTo or andCheckIdIn can fetch the lines of one or several
 * headers.
 */
package com.selbelor.base.mould.check.entity;

import com.selbelor.base.mould.check.entity.CheckItem;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 盘点通知单
 */
public class Check implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String checkNo;

	private String billType;

	/**
	 * The integer codes are not defined here. CheckExample.andCheckStatusNotEqualTo excludes one
	 * value of the CHECK_STATUS column.
	 */
	private Integer checkStatus;

	/**
	 * CheckExample.andSendStatusNotEqualTo filters on this, while allotStatus below has no filter
	 * there.
	 */
	private Integer sendStatus;

	private Integer allotStatus;

	/**
	 * checkTime, sendTime and confirmTime are independent fields. Nothing here orders them or ties
	 * them to the status codes.
	 */
	private Date checkTime;

	private Date sendTime;

	private Date confirmTime;

	private String purRemark;

	/**
	 * Integer here, while CheckItem.isEnable is a String, so the two example classes take
	 * different argument types for the same-named filter.
	 */
	private Integer isEnable;

	/**
	 * This pur group has four fields and no SapCode, unlike Board's pur group and both supplier
	 * groups below.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyFullName;

	private String purCompanySrmCode;

	private String mouldSupCompanyId;

	private String mouldSupCompanyName;

	private String mouldSupCompanyFullName;

	private String mouldSupCompanySapCode;

	private String mouldSupCompanySrmCode;

	/**
	 * CheckExample can filter headers by conceiveSupCompanyId and by conceiveSupCompanySapCode.
	 */
	private String conceiveSupCompanyId;

	private String conceiveSupCompanyName;

	private String conceiveSupCompanyFullName;

	private String conceiveSupCompanySapCode;

	private String conceiveSupCompanySrmCode;

	/**
	 * Named createUserName here and createName in Board, so mappings must use each class's own
	 * name.
	 */
	private String createUserName;

	private Date createTime;

	private String updateName;

	private Date updateTime;

	/**
	 * Lines are kept with the header when it is serialized. Java serialization of the header then
	 * also needs the list implementation to be serializable, as ArrayList is.
	 */
	private List<CheckItem> checkItem;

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

	public String getCheckNo() {
		return checkNo;
	}

	public void setCheckNo(String checkNo) {
		this.checkNo = checkNo;
	}

	public String getBillType() {
		return billType;
	}

	public void setBillType(String billType) {
		this.billType = billType;
	}

	public Integer getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(Integer checkStatus) {
		this.checkStatus = checkStatus;
	}

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}

	public Integer getAllotStatus() {
		return allotStatus;
	}

	public void setAllotStatus(Integer allotStatus) {
		this.allotStatus = allotStatus;
	}

	public Date getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(Date checkTime) {
		this.checkTime = checkTime;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public String getPurRemark() {
		return purRemark;
	}

	public void setPurRemark(String purRemark) {
		this.purRemark = purRemark;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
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

	public String getUpdateName() {
		return updateName;
	}

	public void setUpdateName(String updateName) {
		this.updateName = updateName;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public List<CheckItem> getCheckItem() {
		return checkItem;
	}

	/**
	 * Stores the caller's list reference with no copy. Null is accepted.
	 */
	public void setCheckItem(List<CheckItem> checkItem) {
		this.checkItem = checkItem;
	}
}
