/*
 * Serializable holder for one returned line, with plain getters and setters and no checks, so any
 * field, quantity included, may be null.
 */
package com.selbelor.base.backorder.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 退货单行项目：退回的物料、数量与原因。
 */
public class BackOrderItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * BackOrderItemExample filters on this value's column with andBackOrderIdEqualTo and
	 * andBackOrderIdIn, which is how items are picked per back order.
	 */
	private String backOrderId;

	private String orderNo;

	private String materialCode;

	private String materialDesc;

	/**
	 * BigDecimal keeps the amount exact. Compare quantities with compareTo, since equals treats
	 * 2.0 and 2.00 as different.
	 */
	private BigDecimal quantity;

	private String quantityUnit;

	private String reason;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBackOrderId() {
		return backOrderId;
	}

	public void setBackOrderId(String backOrderId) {
		this.backOrderId = backOrderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public String getQuantityUnit() {
		return quantityUnit;
	}

	public void setQuantityUnit(String quantityUnit) {
		this.quantityUnit = quantityUnit;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
