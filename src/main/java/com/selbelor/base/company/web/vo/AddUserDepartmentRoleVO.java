/*
 * Request body naming one user and the departments to assign, checked by Bean Validation when
 * validation is triggered.
 */
package com.selbelor.base.company.web.vo;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

/**
 * 给一个用户分配的部门
 */
public class AddUserDepartmentRoleVO implements Serializable {

	private static final long serialVersionUID = 1L;

	@NotNull
	private String userId;

	@NotEmpty
	private List<String> departmentIds;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public List<String> getDepartmentIds() {
		return departmentIds;
	}

	public void setDepartmentIds(List<String> departmentIds) {
		this.departmentIds = departmentIds;
	}
}
