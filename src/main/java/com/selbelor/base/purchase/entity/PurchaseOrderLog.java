/*
 * Serializable holder for a single string id, with a plain getter and setter.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;

/**
 * 采购订单的操作日志
 */
public class PurchaseOrderLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
