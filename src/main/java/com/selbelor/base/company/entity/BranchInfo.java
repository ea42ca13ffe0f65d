/*
 * Serializable pair of Strings, a branch identifier and a name, read and written through plain
 * accessors that store each value unchanged, null included.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;

/**
 * 机构信息
 */
public class BranchInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String branchid;

	private String name;

	public String getBranchid() {
		return branchid;
	}

	public void setBranchid(String branchid) {
		this.branchid = branchid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
