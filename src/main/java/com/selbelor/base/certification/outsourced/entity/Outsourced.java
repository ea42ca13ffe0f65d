/*
 * Serializable record tying a company, held both as companyId and as companySrmCode, to a project
 * through projectId, with an isEnable flag and a creation time. It has accessors only and
 * validates nothing, so any field can be null.
 */
package com.selbelor.base.certification.outsourced.entity;

import java.io.Serializable;
import java.util.Date;

public class Outsourced implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Boxed Integer, so it stays null until set; OutsourcedExample filters on it by exact match
	 * through andIsEnableEqualTo.
	 */
	private Integer isEnable;

	private String projectId;

	private String companyId;

	private String companySrmCode;

	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanySrmCode() {
		return companySrmCode;
	}

	public void setCompanySrmCode(String companySrmCode) {
		this.companySrmCode = companySrmCode;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
