/*
 * Adds one String, accountSet, to every Department field and declares its own serialVersionUID for
 * Java serialization.
 */
package com.selbelor.base.company.dto;

import com.selbelor.base.company.entity.Department;

/**
 * 部门及其所属账套的ID
 */
public class DepartmentDto extends Department {

	private static final long serialVersionUID = 1L;

	private String accountSet;

	public String getAccountSet() {
		return accountSet;
	}

	public void setAccountSet(String accountSet) {
		this.accountSet = accountSet;
	}
}
