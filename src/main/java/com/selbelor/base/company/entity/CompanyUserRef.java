/*
 * Serializable record that links a project, a company, a user and a department, with the
 * department's type and a work number kept as plain strings and a creation time. The getters and
 * setters store and return values without checks, so any field may be null.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 公司与用户（及其部门）的关联
 */
public class CompanyUserRef implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	private String userId;

	private String departmentId;

	/**
	 * Held as a String, as departmentType is in Department, not as a number.
	 */
	private String departmentType;

	private String workNum;

	/**
	 * The setter stores the Date reference it receives, so changing that mutable Date later also
	 * changes this record.
	 */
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

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentType() {
		return departmentType;
	}

	public void setDepartmentType(String departmentType) {
		this.departmentType = departmentType;
	}

	public String getWorkNum() {
		return workNum;
	}

	public void setWorkNum(String workNum) {
		this.workNum = workNum;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
