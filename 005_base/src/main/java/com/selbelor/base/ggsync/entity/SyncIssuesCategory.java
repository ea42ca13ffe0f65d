package com.selbelor.base.ggsync.entity;

import java.io.Serializable;

/**
 * 事项类别
 */
public class SyncIssuesCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	private String issuesCategory;

	private String name;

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
}
