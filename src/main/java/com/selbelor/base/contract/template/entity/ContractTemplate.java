/*
 * Serializable record of a contract template: id, template number, an integer audit status and
 * approval result text, with plain accessors.
 */
package com.selbelor.base.contract.template.entity;

import java.io.Serializable;

/**
 * 合同模板；auditStatus 取 AuditStatus 的 code
 */
public class ContractTemplate implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String templateNo;

	/**
	 * Boxed, so null stays distinguishable from UNAUDITED's code 0.
	 */
	private Integer auditStatus;

	private String approveResult;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTemplateNo() {
		return templateNo;
	}

	public void setTemplateNo(String templateNo) {
		this.templateNo = templateNo;
	}

	public Integer getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(Integer auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getApproveResult() {
		return approveResult;
	}

	public void setApproveResult(String approveResult) {
		this.approveResult = approveResult;
	}
}
