/*
 * Serializable bean for one project row: org code, name, business book and invalid flag, all
 * strings with plain accessors.
 */
package com.selbelor.base.ggsync.entity;

import java.io.Serializable;

/**
 * 项目
 */
public class SyncProjectInfo implements Serializable {

	/**
	 * Kept at 1L; changing it breaks deserialization of instances written earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String orgCode;

	private String name;

	private String businessBook;

	private String invalidFlag;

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

	public String getBusinessBook() {
		return businessBook;
	}

	public void setBusinessBook(String businessBook) {
		this.businessBook = businessBook;
	}

	public String getInvalidFlag() {
		return invalidFlag;
	}

	public void setInvalidFlag(String invalidFlag) {
		this.invalidFlag = invalidFlag;
	}
}
