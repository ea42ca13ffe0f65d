/*
 * Serializable record holding only a String id, with a plain getter and setter.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;

/**
 * 知识管理文件
 */
public class KnManageFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
