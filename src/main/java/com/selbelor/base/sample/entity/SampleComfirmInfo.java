/*
 * Holds one sample within a sample confirmation order on top of AbstractSampleComfirm: order
 * numbers, material and supplier data, a status, dates and a list of SampleComfirmOrder entries.
 * It exposes them through plain getters and setters and has no logic of its own.
 */
package com.selbelor.base.sample.entity;

import java.util.Date;
import java.util.List;

/**
 * 样品认定单的一个样品（一个认定单号下一个物料）
 */
public class SampleComfirmInfo extends AbstractSampleComfirm {

	/**
	 * Serialization version for this class; changing it breaks reading instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String orderNo;

	private String sapOrderNo;

	private String materialCode;

	private String materialName;

	private String materialDesc;

	private String brand;

	/**
	 * Weight is a String, so nothing here checks that it is numeric or carries a unit.
	 */
	private String singleWeight;

	/**
	 * Boxed Integer that may be null; SampleComfirmInfoExample filters it with = or <>.
	 */
	private Integer status;

	private String supplierSrmCode;

	private String supplierSapCode;

	/**
	 * Purchaser code, held next to the supplier SRM and SAP codes; SampleComfirmInfoExample offers
	 * no condition on it.
	 */
	private String purchaserSrmCode;

	private String remark;

	/**
	 * Attachment kept as an address string; this class has no masking step like the
	 * disablePropertiesIfNotSent of the detail classes.
	 */
	private String attachmentAddr;

	private String itemDescription;

	/**
	 * sendTime and datelanded are mutable Date objects stored and returned by reference, so
	 * altering one obtained from a getter alters this entity.
	 */
	private Date sendTime;

	private Date datelanded;

	/**
	 * Stored as the given list, not copied; null until set.
	 */
	private List<SampleComfirmOrder> sampleComfirmOrderList;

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

	public String getSapOrderNo() {
		return sapOrderNo;
	}

	public void setSapOrderNo(String sapOrderNo) {
		this.sapOrderNo = sapOrderNo;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getSingleWeight() {
		return singleWeight;
	}

	public void setSingleWeight(String singleWeight) {
		this.singleWeight = singleWeight;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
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

	public String getPurchaserSrmCode() {
		return purchaserSrmCode;
	}

	public void setPurchaserSrmCode(String purchaserSrmCode) {
		this.purchaserSrmCode = purchaserSrmCode;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getAttachmentAddr() {
		return attachmentAddr;
	}

	public void setAttachmentAddr(String attachmentAddr) {
		this.attachmentAddr = attachmentAddr;
	}

	public String getItemDescription() {
		return itemDescription;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public Date getDatelanded() {
		return datelanded;
	}

	public void setDatelanded(Date datelanded) {
		this.datelanded = datelanded;
	}

	public List<SampleComfirmOrder> getSampleComfirmOrderList() {
		return sampleComfirmOrderList;
	}

	public void setSampleComfirmOrderList(List<SampleComfirmOrder> sampleComfirmOrderList) {
		this.sampleComfirmOrderList = sampleComfirmOrderList;
	}
}
