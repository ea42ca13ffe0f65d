package com.selbelor.base.purchase.entity;

import java.io.Serializable;

/**
 * 供应商回复订单的时限
 */
public class SupReplyTime implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String orderNo;

	private String supplierOrderId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getSupplierOrderId() {
		return supplierOrderId;
	}

	public void setSupplierOrderId(String supplierOrderId) {
		this.supplierOrderId = supplierOrderId;
	}
}
