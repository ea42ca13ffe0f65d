/*
 * Serializable holder for one change entry: its id, the orderId of the order it belongs to, and an
 * Integer confirmStatus that stays null until a caller sets it.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;

/**
 * 采购订单的变更记录
 */
public class PurchaseOrderChange implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Integer confirmStatus;

	private String orderId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getConfirmStatus() {
		return confirmStatus;
	}

	public void setConfirmStatus(Integer confirmStatus) {
		this.confirmStatus = confirmStatus;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
