package com.selbelor.base.ggsync.entity;

import java.io.Serializable;

/**
 * 项目
 */
public class SyncProjectInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orgCode;

	private String name;

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
