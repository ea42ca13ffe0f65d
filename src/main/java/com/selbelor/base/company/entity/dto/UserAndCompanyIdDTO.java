/*
 * Serializable pair of string ids, one user and the company that user belongs to, with plain
 * getters and setters.
 */
package com.selbelor.base.company.entity.dto;

import java.io.Serializable;

/**
 * 一个用户及其所属公司的ID
 */
public class UserAndCompanyIdDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId;

	private String companyId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}
}
