/*
 * Holds one order row as a plain serializable bean. Every field is private, with a getter and
 * setter that do no checks, so any value, null included, is stored as given.
 * JingdongBillInfoExample builds queries over these rows.
 */
package com.selbelor.jd.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 京东对账单据：京东已完成的订单及其金额，对账（外部账单）时逐单比对并标记已对账
 */
public class JingdongBillInfo implements Serializable {

	/**
	 * This is the fixed version for Java serialization; changing it makes instances serialized
	 * earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String orderNo;

	/**
	 * Compare amounts with compareTo, because BigDecimal.equals also compares scale, so 10.0 and
	 * 10.00 are not equal.
	 */
	private BigDecimal orderAmount;

	private Date orderCompletionTime;

	private String orderStatus;

	/**
	 * This is a boxed Integer, so an unset status reads as null, not 0. JingdongBillInfoExample
	 * matches it only by exact equality.
	 */
	private Integer billStatus;

	private Date createTime;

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

	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	public Date getOrderCompletionTime() {
		return orderCompletionTime;
	}

	public void setOrderCompletionTime(Date orderCompletionTime) {
		this.orderCompletionTime = orderCompletionTime;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public Integer getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(Integer billStatus) {
		this.billStatus = billStatus;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
