/*
 * Serializable carrier that pairs one account set's id, code and name with a list of department
 * ids.
 */
package com.selbelor.base.company.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 一个账套及其下用户有权限的部门ID
 */
public class AcountSetAndDepartmentDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String accountSetId;

	private String accountSetCode;

	private String accountSetName;

	/**
	 * The caller's list reference is stored and returned as is, so later changes to that list show
	 * up here; it stays null until set.
	 */
	private List<String> ids;

	public String getAccountSetId() {
		return accountSetId;
	}

	public void setAccountSetId(String accountSetId) {
		this.accountSetId = accountSetId;
	}

	public String getAccountSetCode() {
		return accountSetCode;
	}

	public void setAccountSetCode(String accountSetCode) {
		this.accountSetCode = accountSetCode;
	}

	public String getAccountSetName() {
		return accountSetName;
	}

	public void setAccountSetName(String accountSetName) {
		this.accountSetName = accountSetName;
	}

	public List<String> getIds() {
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}
}
