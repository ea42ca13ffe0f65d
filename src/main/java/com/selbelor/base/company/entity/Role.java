/*
 * Extends the auth role entity with one extra field, the name of the company the role belongs to.
 */
package com.selbelor.base.company.entity;

/**
 * 角色及其所属公司的名称
 */
public class Role extends com.selbelor.base.auth.entity.Role {

	private static final long serialVersionUID = 1L;

	private String companyName;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
}
