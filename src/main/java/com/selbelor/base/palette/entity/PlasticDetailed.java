/*
 * Serializable data holder for one plastic sampling detail row. Every field is a nullable wrapper
 * or string, reached through plain getters and setters that store the argument as given, with no
 * checks or defaults. PlasticDetailedExample builds conditions on the company id, send-to-supplier
 * flag, SAP order number and status columns of these rows, while the other fields are only
 * carried.
 */
package com.selbelor.base.palette.entity;

import java.io.Serializable;

/**
 * 塑胶件打样明细：一张打样单据发给一个供应商的一行
 */
public class PlasticDetailed implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes previously serialized instances
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String companyId;

	private String sapOrderNo;

	/**
	 * Integer status of this row, the field that PlasticDetailedExample matches with its in-list
	 * and not-equal conditions.
	 */
	private Integer status;

	/**
	 * Kept as a separate Integer beside status; nothing in this class links the two.
	 */
	private Integer headStatus;

	/**
	 * Integer flags rather than booleans, so null, zero and any other number can be stored;
	 * PlasticDetailedExample compares isSendToSup by equality with a given Integer.
	 */
	private Integer isSendToSup;

	private Integer isSendToColor;

	/**
	 * The SAP and SRM supplier codes are stored independently; setting one never fills the other.
	 */
	private String supplierSapCode;

	private String supplierSrmCode;

	private String supplierName;

	private String supplierAddress;

	private String contacts;

	private String phoneNumber;

	private String purUserId;

	private String materialCode;

	/**
	 * Held as a single string; nothing here parses or splits it.
	 */
	private String attachment;

	private String currentCompanyName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getSapOrderNo() {
		return sapOrderNo;
	}

	public void setSapOrderNo(String sapOrderNo) {
		this.sapOrderNo = sapOrderNo;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getHeadStatus() {
		return headStatus;
	}

	public void setHeadStatus(Integer headStatus) {
		this.headStatus = headStatus;
	}

	public Integer getIsSendToSup() {
		return isSendToSup;
	}

	public void setIsSendToSup(Integer isSendToSup) {
		this.isSendToSup = isSendToSup;
	}

	public Integer getIsSendToColor() {
		return isSendToColor;
	}

	public void setIsSendToColor(Integer isSendToColor) {
		this.isSendToColor = isSendToColor;
	}

	public String getSupplierSapCode() {
		return supplierSapCode;
	}

	public void setSupplierSapCode(String supplierSapCode) {
		this.supplierSapCode = supplierSapCode;
	}

	public String getSupplierSrmCode() {
		return supplierSrmCode;
	}

	public void setSupplierSrmCode(String supplierSrmCode) {
		this.supplierSrmCode = supplierSrmCode;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getSupplierAddress() {
		return supplierAddress;
	}

	public void setSupplierAddress(String supplierAddress) {
		this.supplierAddress = supplierAddress;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPurUserId() {
		return purUserId;
	}

	public void setPurUserId(String purUserId) {
		this.purUserId = purUserId;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getCurrentCompanyName() {
		return currentCompanyName;
	}

	public void setCurrentCompanyName(String currentCompanyName) {
		this.currentCompanyName = currentCompanyName;
	}
}
