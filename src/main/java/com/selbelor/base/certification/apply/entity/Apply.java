/*
 * Carries the columns of one Apply record as a serializable bean: its own id, the project and
 * supplier company it belongs to, singlePerson, documentNumber, status and audit data, plus
 * Integer flags for invalidation and enablement. The bean has no logic. ApplyMapper reads and
 * writes it, and ApplyExample filters on its id, status, isEnable and supCompanySrmCode.
 */
package com.selbelor.base.certification.apply.entity;

import java.io.Serializable;
import java.util.Date;

public class Apply implements Serializable {

	/**
	 * A fixed serialVersionUID keeps previously serialized instances readable after fields are
	 * added; a computed one would change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String primary key, the type that ApplyMapper.selectByPrimaryKey and deleteByPrimaryKey
	 * take.
	 */
	private String id;

	private String supCompanySrmCode;

	private String projectId;

	private String supCompanyId;

	private String supCompanyName;

	private String singlePerson;

	private String documentNumber;

	/**
	 * Integer rather than int, so an unset flag stays null instead of defaulting to 0.
	 */
	private Integer isInvalid;

	/**
	 * Held as a String; ApplyExample.andStatusIn matches it against a list of String values.
	 */
	private String status;

	private Date createTime;

	private Date auditTime;

	private String approvalComments;

	private String approveSituation;

	private String pendingApprovalPeople;

	/**
	 * Compared against a given Integer by ApplyExample.andIsEnableEqualTo, and nullable like
	 * isInvalid.
	 */
	private Integer isEnable;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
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

	public String getSinglePerson() {
		return singlePerson;
	}

	public void setSinglePerson(String singlePerson) {
		this.singlePerson = singlePerson;
	}

	public String getDocumentNumber() {
		return documentNumber;
	}

	public void setDocumentNumber(String documentNumber) {
		this.documentNumber = documentNumber;
	}

	public Integer getIsInvalid() {
		return isInvalid;
	}

	public void setIsInvalid(Integer isInvalid) {
		this.isInvalid = isInvalid;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(Date auditTime) {
		this.auditTime = auditTime;
	}

	public String getApprovalComments() {
		return approvalComments;
	}

	public void setApprovalComments(String approvalComments) {
		this.approvalComments = approvalComments;
	}

	public String getApproveSituation() {
		return approveSituation;
	}

	public void setApproveSituation(String approveSituation) {
		this.approveSituation = approveSituation;
	}

	public String getPendingApprovalPeople() {
		return pendingApprovalPeople;
	}

	public void setPendingApprovalPeople(String pendingApprovalPeople) {
		this.pendingApprovalPeople = pendingApprovalPeople;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}
}
