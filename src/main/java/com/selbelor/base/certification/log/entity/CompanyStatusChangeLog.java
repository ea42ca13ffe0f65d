/*
 * Serializable record of one operation event on a supplier company. It copies the company's id,
 * two codes and two names, names the event with a code and a description, identifies the operator
 * by user id, account and name, and keeps a creation time and a remark. It has no logic, and
 * unlike the other entities here it has no update time or enable flag.
 */
package com.selbelor.base.certification.log.entity;

import java.io.Serializable;
import java.util.Date;

public class CompanyStatusChangeLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String supCompanyId;

	/**
	 * Two separate supplier codes, each a plain String with no format checked here.
	 */
	private String supCompanySrmCode;

	private String supCompanySapCode;

	private String supCompanyFullName;

	private String supCompanyName;

	/**
	 * The event and its description are independent fields; nothing here keeps them consistent.
	 */
	private String operateEvent;

	private String operateEventDesc;

	/**
	 * Operator identity is stored as copied strings, not as a reference to another object.
	 */
	private String operatorUserId;

	private String operatorAccount;

	private String operatorName;

	private Date createTime;

	/**
	 * Free text; this class applies no length or content rule.
	 */
	private String remark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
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

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public String getOperateEvent() {
		return operateEvent;
	}

	public void setOperateEvent(String operateEvent) {
		this.operateEvent = operateEvent;
	}

	public String getOperateEventDesc() {
		return operateEventDesc;
	}

	public void setOperateEventDesc(String operateEventDesc) {
		this.operateEventDesc = operateEventDesc;
	}

	public String getOperatorUserId() {
		return operatorUserId;
	}

	public void setOperatorUserId(String operatorUserId) {
		this.operatorUserId = operatorUserId;
	}

	public String getOperatorAccount() {
		return operatorAccount;
	}

	public void setOperatorAccount(String operatorAccount) {
		this.operatorAccount = operatorAccount;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
