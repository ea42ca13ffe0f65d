/*
 * Holds the header of a sample confirmation order: its number and status, the supplier's codes,
 * name, address and contact, creation and modification times, and the list of SampleComfirmInfo
 * lines that belong to it. It adds only plain accessors to AbstractSampleComfirm and carries no
 * logic of its own, so every value is whatever its caller sets.
 */
package com.selbelor.base.sample.entity;

import java.util.Date;
import java.util.List;

/**
 * 样品认定单（一个供应商一张）
 */
public class SampleComfirmOrder extends AbstractSampleComfirm {

	private static final long serialVersionUID = 1L;

	private String id;

	private String orderNo;

	/**
	 * Nullable Integer with no range checked here; the setter stores any value, null included.
	 */
	private Integer orderStatus;

	private String supplierCode;

	private String supplierName;

	private String supplierSrmCode;

	private String supplierSapCode;

	private String supplierAddr;

	private String contactPerson;

	private String contactTel;

	/**
	 * The Date fields are stored and returned as the same mutable objects, so changing a returned
	 * Date changes this order.
	 */
	private Date createTime;

	private Date modifyTime;

	private List<SampleComfirmInfo> sampleComfirmInfoList;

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

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getSupplierSrmCode() {
		return supplierSrmCode;
	}

	public void setSupplierSrmCode(String supplierSrmCode) {
		this.supplierSrmCode = supplierSrmCode;
	}

	public String getSupplierSapCode() {
		return supplierSapCode;
	}

	public void setSupplierSapCode(String supplierSapCode) {
		this.supplierSapCode = supplierSapCode;
	}

	public String getSupplierAddr() {
		return supplierAddr;
	}

	public void setSupplierAddr(String supplierAddr) {
		this.supplierAddr = supplierAddr;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getContactTel() {
		return contactTel;
	}

	public void setContactTel(String contactTel) {
		this.contactTel = contactTel;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public List<SampleComfirmInfo> getSampleComfirmInfoList() {
		return sampleComfirmInfoList;
	}

	/**
	 * Stores the caller's list reference without copying, so later adds or removes on that list
	 * show up through getSampleComfirmInfoList.
	 */
	public void setSampleComfirmInfoList(List<SampleComfirmInfo> sampleComfirmInfoList) {
		this.sampleComfirmInfoList = sampleComfirmInfoList;
	}
}
