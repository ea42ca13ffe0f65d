/*
 * Serializable holder for one to-do reminder: the menu code it belongs to, a title and a count of
 * pending items.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;

/**
 * 一条待办提醒：所属菜单、内容及件数
 */
public class TaskTip implements Serializable {

	private static final long serialVersionUID = 1L;

	private String menuCode;

	private String title;

	/**
	 * Boxed Integer, so it stays null until set rather than defaulting to 0.
	 */
	private Integer count;

	public String getMenuCode() {
		return menuCode;
	}

	public void setMenuCode(String menuCode) {
		this.menuCode = menuCode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
