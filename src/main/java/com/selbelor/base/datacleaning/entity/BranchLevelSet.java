/*
 * Serializable pair of a branch code and its level, both plain strings with getters and setters;
 * either one stays null until it is set.
 */
package com.selbelor.base.datacleaning.entity;

import java.io.Serializable;

/**
 * 机构级别设置
 */
public class BranchLevelSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private String finBranchCode;

	private String branchLevel;

	public String getFinBranchCode() {
		return finBranchCode;
	}

	public void setFinBranchCode(String finBranchCode) {
		this.finBranchCode = finBranchCode;
	}

	public String getBranchLevel() {
		return branchLevel;
	}

	public void setBranchLevel(String branchLevel) {
		this.branchLevel = branchLevel;
	}
}
