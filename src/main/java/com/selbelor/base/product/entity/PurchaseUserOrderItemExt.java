/*
 * Serializable bean of strings and one Date, keyed by id and tied to an order by orderNo, with
 * contact, invoice and receiving-address fields; the getters and setters only store and return
 * values, with no checks.
 */
package com.selbelor.base.product.entity;

import java.io.Serializable;
import java.util.Date;

public class PurchaseUserOrderItemExt implements Serializable {

	/**
	 * Fixed at 1L so the serialization stream version id does not change when fields change.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String cityId;

	private String countyId;

	/**
	 * The getter and setter pass the Date reference through, so mutating it outside changes this
	 * bean.
	 */
	private Date createTime;

	private String creatorCompany;

	private String creatorName;

	private String creatorPhone;

	private String email;

	private String invoiceContent;

	private String invoiceTitle;

	/**
	 * The one column PurchaseUserOrderItemExtExample can filter on, by equality.
	 */
	private String orderNo;

	/**
	 * provinceId, cityId and countyId are separate strings; nothing here checks that they agree
	 * with each other or with recAddr.
	 */
	private String provinceId;

	private String recAddr;

	private String recMobile;

	private String receiver;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCountyId() {
		return countyId;
	}

	public void setCountyId(String countyId) {
		this.countyId = countyId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreatorCompany() {
		return creatorCompany;
	}

	public void setCreatorCompany(String creatorCompany) {
		this.creatorCompany = creatorCompany;
	}

	public String getCreatorName() {
		return creatorName;
	}

	public void setCreatorName(String creatorName) {
		this.creatorName = creatorName;
	}

	public String getCreatorPhone() {
		return creatorPhone;
	}

	public void setCreatorPhone(String creatorPhone) {
		this.creatorPhone = creatorPhone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getInvoiceContent() {
		return invoiceContent;
	}

	public void setInvoiceContent(String invoiceContent) {
		this.invoiceContent = invoiceContent;
	}

	public String getInvoiceTitle() {
		return invoiceTitle;
	}

	public void setInvoiceTitle(String invoiceTitle) {
		this.invoiceTitle = invoiceTitle;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getRecAddr() {
		return recAddr;
	}

	public void setRecAddr(String recAddr) {
		this.recAddr = recAddr;
	}

	public String getRecMobile() {
		return recMobile;
	}

	public void setRecMobile(String recMobile) {
		this.recMobile = recMobile;
	}

	public String getReceiver() {
		return receiver;
	}

	public void setReceiver(String receiver) {
		this.receiver = receiver;
	}
}
