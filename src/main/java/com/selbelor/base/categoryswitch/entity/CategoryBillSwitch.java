/*
 * Serializable holder with only a String id and its accessors.
 */
package com.selbelor.base.categoryswitch.entity;

import java.io.Serializable;

/**
 * 品类对账开关。
 */
public class CategoryBillSwitch implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
