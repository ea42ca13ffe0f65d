/*
 * A serializable bean that ties a material code and an untaxed unit price to an order item through
 * orderItemId. The price is a BigDecimal and keeps the scale it was set with, and no field is
 * checked, so each starts null.
 */
package com.selbelor.base.inquiry.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 报价行的参照物料对比
 */
public class MaterielParity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String orderItemId;

	private String materialCode;

	private BigDecimal untaxedUnitPrice;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public BigDecimal getUntaxedUnitPrice() {
		return untaxedUnitPrice;
	}

	public void setUntaxedUnitPrice(BigDecimal untaxedUnitPrice) {
		this.untaxedUnitPrice = untaxedUnitPrice;
	}
}
