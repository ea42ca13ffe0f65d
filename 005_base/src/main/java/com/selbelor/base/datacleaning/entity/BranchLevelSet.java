package com.selbelor.base.datacleaning.entity;

import java.io.Serializable;

/**
 * 机构级别设置
 */
public class BranchLevelSet implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String branchLevel;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBranchLevel() {
		return branchLevel;
	}

	public void setBranchLevel(String branchLevel) {
		this.branchLevel = branchLevel;
	}
}
