/*
 * Serializable holder for one organisation record, pairing orgcode with a display name; both start
 * null and are set only via the setters.
 */
package com.selbelor.base.ggsync.entity;

import java.io.Serializable;

/**
 * 机构
 */
public class SyncBranchInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orgcode;

	private String name;

	public String getOrgcode() {
		return orgcode;
	}

	public void setOrgcode(String orgcode) {
		this.orgcode = orgcode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
