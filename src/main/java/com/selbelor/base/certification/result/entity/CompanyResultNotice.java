/*
 * Serializable record of a result notice exchanged between a purchasing and a supplying company
 * for a project. It holds paired pur... and sup... fields for each side's id, name, full name, SRM
 * code and SAP code, plus supplier address, contacts and reply text. Send, enable and confirm
 * states, two notice numbers, the creating bill name, the user on each side and create and update
 * times complete it. CompanyResultNoticeExample filters on id, confirmStatus, isEnable, projectId,
 * purCompanyId, sendStatus and supCompanySrmCode.
 */
package com.selbelor.base.certification.result.entity;

import java.io.Serializable;
import java.util.Date;

public class CompanyResultNotice implements Serializable {

	/**
	 * Kept at 1L, so data serialized before fields were added or removed still deserializes, with
	 * missing fields left null.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * An Integer, matched by andSendStatusEqualTo.
	 */
	private Integer sendStatus;

	private Integer isEnable;

	/**
	 * A String, unlike the Integer send and enable states, so andConfirmStatusIn takes a list of
	 * strings.
	 */
	private String confirmStatus;

	/**
	 * The supplier key that the example can filter on; the supplier id has no filter there.
	 */
	private String supCompanySrmCode;

	private String supCompanyId;

	private String purCompanyName;

	private String supCompanyName;

	/**
	 * A separate field from auditNoticeNo below; each is stored on its own.
	 */
	private String auditResultNoticeNo;

	private String purCompanySrmCode;

	private String purUserId;

	private String supUserId;

	private String supReplyInformation;

	private Date updateTime;

	private String auditNoticeNo;

	private String createBillName;

	private Date createTime;

	private String supCompanySapCode;

	private String supCompanyFullName;

	private String supCompanyAddress;

	private String supCompanyContacts;

	/**
	 * Matched by andPurCompanyIdEqualTo when notices are looked up for a purchaser.
	 */
	private String purCompanyId;

	private String purCompanyFullName;

	private String purCompanySapCode;

	private String projectId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getConfirmStatus() {
		return confirmStatus;
	}

	public void setConfirmStatus(String confirmStatus) {
		this.confirmStatus = confirmStatus;
	}

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public String getAuditResultNoticeNo() {
		return auditResultNoticeNo;
	}

	public void setAuditResultNoticeNo(String auditResultNoticeNo) {
		this.auditResultNoticeNo = auditResultNoticeNo;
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

	public String getSupUserId() {
		return supUserId;
	}

	public void setSupUserId(String supUserId) {
		this.supUserId = supUserId;
	}

	public String getSupReplyInformation() {
		return supReplyInformation;
	}

	public void setSupReplyInformation(String supReplyInformation) {
		this.supReplyInformation = supReplyInformation;
	}

	/**
	 * Returns the stored Date object itself, so changing it changes this notice.
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getAuditNoticeNo() {
		return auditNoticeNo;
	}

	public void setAuditNoticeNo(String auditNoticeNo) {
		this.auditNoticeNo = auditNoticeNo;
	}

	public String getCreateBillName() {
		return createBillName;
	}

	public void setCreateBillName(String createBillName) {
		this.createBillName = createBillName;
	}

	/**
	 * Like getUpdateTime, this hands out the stored instance without copying it.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
	}

	public String getSupCompanyFullName() {
		return supCompanyFullName;
	}

	public void setSupCompanyFullName(String supCompanyFullName) {
		this.supCompanyFullName = supCompanyFullName;
	}

	public String getSupCompanyAddress() {
		return supCompanyAddress;
	}

	public void setSupCompanyAddress(String supCompanyAddress) {
		this.supCompanyAddress = supCompanyAddress;
	}

	public String getSupCompanyContacts() {
		return supCompanyContacts;
	}

	public void setSupCompanyContacts(String supCompanyContacts) {
		this.supCompanyContacts = supCompanyContacts;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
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

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}
}
