/*
 * Serializable bean for one issue-class row: a key code, its name, and the business book, issue
 * category, budget center and invalid flag it belongs to, all held as strings with plain getters
 * and setters.
 */
package com.selbelor.base.ggsync.entity;

import java.io.Serializable;

/**
 * 事项分类
 */
public class SyncIssuesClass implements Serializable {

	/**
	 * Fixed at 1L; changing it makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Key field. SyncIssuesClassServiceImpl.modifyObj passes it to Assert.isNotBlank before
	 * running the update.
	 */
	private String issuesClass;

	private String name;

	private String businessBook;

	private String issuesCategory;

	private String budgetCenter;

	private String invalidFlag;

	public String getIssuesClass() {
		return issuesClass;
	}

	public void setIssuesClass(String issuesClass) {
		this.issuesClass = issuesClass;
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

	public String getIssuesCategory() {
		return issuesCategory;
	}

	public void setIssuesCategory(String issuesCategory) {
		this.issuesCategory = issuesCategory;
	}

	public String getBudgetCenter() {
		return budgetCenter;
	}

	public void setBudgetCenter(String budgetCenter) {
		this.budgetCenter = budgetCenter;
	}

	public String getInvalidFlag() {
		return invalidFlag;
	}

	public void setInvalidFlag(String invalidFlag) {
		this.invalidFlag = invalidFlag;
	}
}
