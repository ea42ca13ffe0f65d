/*
 * Holds where a department sits in the hierarchy as five id and name pairs, from group through
 * account set, company and organization down to the department itself, filled field by field
 * through setters and read back through getters or toString.
 */
package com.selbelor.base.company.web.vo;

import java.io.Serializable;

/**
 * Every field is a String, so the whole object can go through Java serialization; each field stays
 * null until its setter is called.
 */
public class DepartmentVO implements Serializable {
	/* 所属集团id */
	private String totalGroupId;
	/*所属集团 */
	private String totalGroupName;

	/*所属账套 */
	private String accountSetId;
	/*所属账套 */
	private String accountSetName;

	/*所属公司 */
	private String institutionsId;
	/*所属公司  */
	private String institutionsName;

	/* 所属组织id */
	private String inTheOrganizationId;
	/* 所属组织 */
	private String inTheOrganizationName;

	/* 所属部门id */
	private String departId;
	/* 所属部门 */
	private String departName;


	/**
	 * Lists all ten fields in declaration order, each in single quotes; string concatenation turns
	 * an unset field into the text null, so an object with only departId set to D1 prints
	 * departId='D1' and null for the other nine.
	 */
	@Override
	public String toString() {
		return "DepartmentVO{" +
				"totalGroupId='" + totalGroupId + '\'' +
				", totalGroupName='" + totalGroupName + '\'' +
				", accountSetId='" + accountSetId + '\'' +
				", accountSetName='" + accountSetName + '\'' +
				", institutionsId='" + institutionsId + '\'' +
				", institutionsName='" + institutionsName + '\'' +
				", inTheOrganizationId='" + inTheOrganizationId + '\'' +
				", inTheOrganizationName='" + inTheOrganizationName + '\'' +
				", departId='" + departId + '\'' +
				", departName='" + departName + '\'' +
				'}';
	}

	/**
	 * Each getter and setter pair reads or replaces one field directly, with no checks, so null,
	 * empty or mismatched id and name values are stored as given.
	 */
	public String getTotalGroupId() {
		return totalGroupId;
	}

	public void setTotalGroupId(String totalGroupId) {
		this.totalGroupId = totalGroupId;
	}

	public String getTotalGroupName() {
		return totalGroupName;
	}

	public void setTotalGroupName(String totalGroupName) {
		this.totalGroupName = totalGroupName;
	}

	public String getAccountSetId() {
		return accountSetId;
	}

	public void setAccountSetId(String accountSetId) {
		this.accountSetId = accountSetId;
	}

	public String getAccountSetName() {
		return accountSetName;
	}

	public void setAccountSetName(String accountSetName) {
		this.accountSetName = accountSetName;
	}

	public String getInstitutionsId() {
		return institutionsId;
	}

	public void setInstitutionsId(String institutionsId) {
		this.institutionsId = institutionsId;
	}

	public String getInstitutionsName() {
		return institutionsName;
	}

	public void setInstitutionsName(String institutionsName) {
		this.institutionsName = institutionsName;
	}

	public String getInTheOrganizationId() {
		return inTheOrganizationId;
	}

	public void setInTheOrganizationId(String inTheOrganizationId) {
		this.inTheOrganizationId = inTheOrganizationId;
	}

	public String getInTheOrganizationName() {
		return inTheOrganizationName;
	}

	public void setInTheOrganizationName(String inTheOrganizationName) {
		this.inTheOrganizationName = inTheOrganizationName;
	}

	public String getDepartId() {
		return departId;
	}

	public void setDepartId(String departId) {
		this.departId = departId;
	}

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}
}
