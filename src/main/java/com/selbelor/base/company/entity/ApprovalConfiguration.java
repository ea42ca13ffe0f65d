/*
 * Serializable record of an approverModel bound to a projectId and purCompanyId, with a moneyFrom
 * to moneyTo range. ApprovalConfigurationExample filters these records by id, approverModel and
 * isEnable, and by projectId or purCompanyId, including rows where those two are null.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 按金额的审批人配置
 */
public class ApprovalConfiguration implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String purCompanyId;

	private String approverModel;

	/**
	 * moneyFrom and moneyTo are BigDecimal, so compare them with compareTo: equals treats 100.0
	 * and 100.00 as different because their scales differ.
	 */
	private BigDecimal moneyFrom;

	private BigDecimal moneyTo;

	/**
	 * A nullable Integer, matched only by exact value in the example class.
	 */
	private Integer isEnable;

	private String creater;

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

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getApproverModel() {
		return approverModel;
	}

	public void setApproverModel(String approverModel) {
		this.approverModel = approverModel;
	}

	public BigDecimal getMoneyFrom() {
		return moneyFrom;
	}

	public void setMoneyFrom(BigDecimal moneyFrom) {
		this.moneyFrom = moneyFrom;
	}

	public BigDecimal getMoneyTo() {
		return moneyTo;
	}

	public void setMoneyTo(BigDecimal moneyTo) {
		this.moneyTo = moneyTo;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
