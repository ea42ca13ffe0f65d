/*
 * Copies a TaskTip's menu code, title and count, and adds a menu path that stays null until
 * setPath is called.
 */
package com.selbelor.base.company.web.vo;

import com.selbelor.base.company.entity.TaskTip;

/**
 * 待办提醒及其菜单的访问路径
 */
public class TaskTipVo extends TaskTip {

	private static final long serialVersionUID = 1L;

	private String path;

	public TaskTipVo(TaskTip task) {
		setMenuCode(task.getMenuCode());
		setTitle(task.getTitle());
		setCount(task.getCount());
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
