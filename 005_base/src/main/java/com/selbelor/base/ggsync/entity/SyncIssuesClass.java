package com.selbelor.base.ggsync.entity;

import java.io.Serializable;

/**
 * 事项分类
 */
public class SyncIssuesClass implements Serializable {

	private static final long serialVersionUID = 1L;

	private String issuesClass;

	private String name;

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
}
