/*
 * Serializable record that links one supplier order id to one user id under its own id, with only
 * getters and setters.
 */
package com.selbelor.base.inquiry.entity;

import java.io.Serializable;

/**
 * 供应商查看询价单的记录
 */
public class InquirySupRead implements Serializable {

	/**
	 * Fixed serialization version for stored copies.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String supOrderId;

	private String userId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSupOrderId() {
		return supOrderId;
	}

	public void setSupOrderId(String supOrderId) {
		this.supOrderId = supOrderId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
