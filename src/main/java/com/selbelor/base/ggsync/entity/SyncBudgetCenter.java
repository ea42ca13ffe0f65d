/*
 * Serializable holder linking a budget center code to the business book it belongs to; both values
 * are plain Strings that start null and change only through the setters.
 */
package com.selbelor.base.ggsync.entity;

import java.io.Serializable;

/**
 * 预算中心
 */
public class SyncBudgetCenter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String businessBook;

	private String budgetCenter;

	public String getBusinessBook() {
		return businessBook;
	}

	public void setBusinessBook(String businessBook) {
		this.businessBook = businessBook;
	}

	public String getBudgetCenter() {
		return budgetCenter;
	}

	public void setBudgetCenter(String budgetCenter) {
		this.budgetCenter = budgetCenter;
	}
}
