/*
 * Holds one borrow bill record as a mutable serializable bean. It carries the bill's id, number
 * and status, the material it concerns, the source material, order, order item and attachment it
 * came from, its own attachment, one spare attribute, and create and update audit fields. Every
 * accessor only reads or writes its field, with no validation, defaults or derived values, so a
 * new instance has every field null.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * FAI借用单
 */
public class FaiBorrow implements Serializable {

	/**
	 * Fixed version id for Java serialization. Changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String billNo;

	/**
	 * The status is free text, and nothing in this class limits it to a set of values.
	 */
	private String billStatus;

	private String materialCode;

	private String materialName;

	/**
	 * Held only as a string; the class keeps no linked object and does not check that the id
	 * exists.
	 */
	private String borrowId;

	private String faitype;

	/**
	 * The source fields are independent of materialCode and materialName, so setting one pair
	 * leaves the other unchanged.
	 */
	private String sourceMaterialCode;

	private String sourceMaterialName;

	private String sourceOrderNo;

	private String sourceOrderItemNo;

	private String sourceAttachment;

	private String attachment;

	/**
	 * A general text slot that this class gives no rules or meaning.
	 */
	private String attribute1;

	/**
	 * Nothing here fills the audit fields; callers set them. Date is mutable and the getter
	 * returns the stored instance, so editing the returned Date edits the record.
	 */
	private Date createTime;

	private String createUserId;

	private String createUserName;

	private Date updateTime;

	private String updateUserId;

	private String updateUserName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getBillStatus() {
		return billStatus;
	}

	public void setBillStatus(String billStatus) {
		this.billStatus = billStatus;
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

	public String getBorrowId() {
		return borrowId;
	}

	public void setBorrowId(String borrowId) {
		this.borrowId = borrowId;
	}

	public String getFaitype() {
		return faitype;
	}

	public void setFaitype(String faitype) {
		this.faitype = faitype;
	}

	public String getSourceMaterialCode() {
		return sourceMaterialCode;
	}

	public void setSourceMaterialCode(String sourceMaterialCode) {
		this.sourceMaterialCode = sourceMaterialCode;
	}

	public String getSourceMaterialName() {
		return sourceMaterialName;
	}

	public void setSourceMaterialName(String sourceMaterialName) {
		this.sourceMaterialName = sourceMaterialName;
	}

	public String getSourceOrderNo() {
		return sourceOrderNo;
	}

	public void setSourceOrderNo(String sourceOrderNo) {
		this.sourceOrderNo = sourceOrderNo;
	}

	public String getSourceOrderItemNo() {
		return sourceOrderItemNo;
	}

	public void setSourceOrderItemNo(String sourceOrderItemNo) {
		this.sourceOrderItemNo = sourceOrderItemNo;
	}

	public String getSourceAttachment() {
		return sourceAttachment;
	}

	public void setSourceAttachment(String sourceAttachment) {
		this.sourceAttachment = sourceAttachment;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getAttribute1() {
		return attribute1;
	}

	public void setAttribute1(String attribute1) {
		this.attribute1 = attribute1;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	public String getUpdateUserName() {
		return updateUserName;
	}

	public void setUpdateUserName(String updateUserName) {
		this.updateUserName = updateUserName;
	}
}
