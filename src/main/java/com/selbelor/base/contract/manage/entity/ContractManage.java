/*
 * Serializable record of a contract, holding its id, contract number, template number, an integer
 * status and the approval result text, all behind plain getters and setters.
 */
package com.selbelor.base.contract.manage.entity;

import java.io.Serializable;

/**
 * 合同；contractStatus 取 ContractStatus 的 code
 */
public class ContractManage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String contractNo;

	private String templateNo;

	/**
	 * A boxed Integer, so null means no status has been set, distinct from any code.
	 */
	private Integer contractStatus;

	private String approveResult;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public String getTemplateNo() {
		return templateNo;
	}

	public void setTemplateNo(String templateNo) {
		this.templateNo = templateNo;
	}

	public Integer getContractStatus() {
		return contractStatus;
	}

	public void setContractStatus(Integer contractStatus) {
		this.contractStatus = contractStatus;
	}

	public String getApproveResult() {
		return approveResult;
	}

	public void setApproveResult(String approveResult) {
		this.approveResult = approveResult;
	}
}
