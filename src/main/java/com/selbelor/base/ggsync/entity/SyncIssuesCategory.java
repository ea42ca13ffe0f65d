/*
 * Serializable holder for one issues category: its code, name, owning business book and an invalid
 * flag, all plain Strings set through the setters.
 */
package com.selbelor.base.ggsync.entity;

import java.io.Serializable;

/**
 * 事项类别
 */
public class SyncIssuesCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	private String issuesCategory;

	private String name;

	private String businessBook;

	/**
	 * Stored as text; SyncIssuesCategoryExample filters on it by exact match through
	 * andInvalidFlagEqualTo.
	 */
	private String invalidFlag;

	public String getIssuesCategory() {
		return issuesCategory;
	}

	public void setIssuesCategory(String issuesCategory) {
		this.issuesCategory = issuesCategory;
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
