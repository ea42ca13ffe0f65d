/*
 * Records a view of an inquiry order: the order's id and number, the viewer's company id, name and
 * code, the user's id and name, and creation and update times.
 */
package com.selbelor.base.inquiry.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 询报价浏览记录
 */
public class InquiryReadLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Both orderId and orderNo are kept, and the matching example class can filter on either one.
	 */
	private String orderId;

	private String orderNo;

	private String companyId;

	private String companyName;

	private String companySrmCode;

	private String userId;

	private String userName;

	/**
	 * Date objects are stored and returned as held, so a caller that changes a returned Date
	 * changes this record.
	 */
	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanySrmCode() {
		return companySrmCode;
	}

	public void setCompanySrmCode(String companySrmCode) {
		this.companySrmCode = companySrmCode;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
