/*
 * Serializable bean that links one order line to its order through orderId/orderItemId and
 * orderNo/orderItemNo and carries BigDecimal counters for that line: delivered, on the way,
 * received, returned and planned. It only stores values; none is derived from the others here, and
 * none is checked for sign or null.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 采购订单行的扩展信息
 */
public class PurOrderItemExt implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * The quantities are BigDecimal, so exact decimals are kept; compare them with compareTo,
	 * because equals also checks scale and treats 2.0 and 2.00 as different.
	 */
	private BigDecimal deliveredQuantity;

	private BigDecimal onwayQuantity;

	private String orderId;

	/**
	 * PurOrderItemExtExample filters on this property through its ORDER_ITEM_ID condition.
	 */
	private String orderItemId;

	private String orderItemNo;

	private String orderNo;

	private BigDecimal receivedQuantity;

	private BigDecimal returnQuantity;

	private BigDecimal planQuantity;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public BigDecimal getDeliveredQuantity() {
		return deliveredQuantity;
	}

	public void setDeliveredQuantity(BigDecimal deliveredQuantity) {
		this.deliveredQuantity = deliveredQuantity;
	}

	public BigDecimal getOnwayQuantity() {
		return onwayQuantity;
	}

	public void setOnwayQuantity(BigDecimal onwayQuantity) {
		this.onwayQuantity = onwayQuantity;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public String getOrderItemNo() {
		return orderItemNo;
	}

	public void setOrderItemNo(String orderItemNo) {
		this.orderItemNo = orderItemNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public BigDecimal getReceivedQuantity() {
		return receivedQuantity;
	}

	public void setReceivedQuantity(BigDecimal receivedQuantity) {
		this.receivedQuantity = receivedQuantity;
	}

	public BigDecimal getReturnQuantity() {
		return returnQuantity;
	}

	public void setReturnQuantity(BigDecimal returnQuantity) {
		this.returnQuantity = returnQuantity;
	}

	public BigDecimal getPlanQuantity() {
		return planQuantity;
	}

	public void setPlanQuantity(BigDecimal planQuantity) {
		this.planQuantity = planQuantity;
	}
}
