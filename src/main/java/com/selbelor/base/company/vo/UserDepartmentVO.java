/*
 * Adds one department's id and name to the core User record, so each instance pairs a user with a
 * single department.
 */
package com.selbelor.base.company.vo;

import com.selbelor.base.core.entity.user.User;

/**
 * 用户及其所属部门
 */
public class UserDepartmentVO extends User {

	private static final long serialVersionUID = 1L;

	private String departmentId;

	private String departmentName;

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}
}
