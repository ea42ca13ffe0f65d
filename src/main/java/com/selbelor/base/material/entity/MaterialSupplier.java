/*
 * Carries one supply-source record that links a material and its category to a supplier company
 * within a project and company. It also holds sample fields, order references, a separate set of
 * source-order fields, packing data, an enable flag and creation and update audit fields. Every
 * accessor stores or returns its field with no checks or conversion, so values arrive exactly as a
 * caller set them and nulls pass through. It uses Java's default serialization, so the field names
 * and types form part of its serialized form.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 货源清单
 */
public class MaterialSupplier implements Serializable {

	/**
	 * Kept at 1L; altering it, or changing a field's type, breaks reading instances serialized
	 * earlier.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	/**
	 * materialId, materialCode and materialName are set separately, and nothing here keeps them
	 * describing the same material, so callers must write them together.
	 */
	private String materialId;

	private String materialCode;

	private String materialName;

	private String materialSpecification;

	/**
	 * Same pattern as the material fields: id, code and name are independent copies that can drift
	 * unless written together.
	 */
	private String categoryId;

	private String categoryCode;

	private String categoryName;

	/**
	 * Five supplier-company fields follow; supCompanySapCode is a string kept apart from
	 * supCompanyCode, and neither is derived from the other.
	 */
	private String supCompanyId;

	private String supCompanyCode;

	private String supCompanySapCode;

	private String supCompanyName;

	private String supCompanyFullName;

	private String fai;

	private String sample;

	private String faitype;

	private String faisource;

	/**
	 * The planned start and end are plain strings with no format enforced here, unlike
	 * faiPassTime, which is a Date. Comparing them needs parsing or a format every writer follows.
	 */
	private String faiPlanStartTime;

	private String faiPlanEndTime;

	/**
	 * Held by reference: getFaiPassTime returns this same Date object, so mutating the result
	 * changes the record.
	 */
	private Date faiPassTime;

	/**
	 * A single string; any structure inside it is left to callers, and sourceAttachment below is
	 * stored independently.
	 */
	private String attachment;

	private String orderNo;

	private String orderItemNo;

	/**
	 * The source-order fields form a set beside orderNo and orderItemNo, and nothing here copies
	 * values from one set to the other.
	 */
	private String sourceOrderNo;

	private String sourceOrderItemNo;

	private String sourceMaterialCode;

	private String sourceMaterialName;

	private String sourceAttachment;

	private String materialOutSize;

	/**
	 * Quantity is a String, so setting it runs no numeric or range check; a non-numeric value is
	 * stored unchanged.
	 */
	private String standPackQuantity;

	private String standPackSpce;

	private String minPackSpce;

	private String packRemark;

	/**
	 * Generic extra column with no meaning assigned in this class.
	 */
	private String attribute1;

	/**
	 * Boxed, so it may be null or any integer; this class limits it to no particular values.
	 */
	private Integer isEnable;

	/**
	 * Each audit time pairs with a user id and a user name, all set independently; nothing here
	 * fills them automatically, so they stay null on a new instance until a caller sets them.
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

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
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

	public String getMaterialSpecification() {
		return materialSpecification;
	}

	public void setMaterialSpecification(String materialSpecification) {
		this.materialSpecification = materialSpecification;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getSupCompanyCode() {
		return supCompanyCode;
	}

	public void setSupCompanyCode(String supCompanyCode) {
		this.supCompanyCode = supCompanyCode;
	}

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
	}

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public String getSupCompanyFullName() {
		return supCompanyFullName;
	}

	public void setSupCompanyFullName(String supCompanyFullName) {
		this.supCompanyFullName = supCompanyFullName;
	}

	public String getFai() {
		return fai;
	}

	public void setFai(String fai) {
		this.fai = fai;
	}

	public String getSample() {
		return sample;
	}

	public void setSample(String sample) {
		this.sample = sample;
	}

	public String getFaitype() {
		return faitype;
	}

	public void setFaitype(String faitype) {
		this.faitype = faitype;
	}

	public String getFaisource() {
		return faisource;
	}

	public void setFaisource(String faisource) {
		this.faisource = faisource;
	}

	public String getFaiPlanStartTime() {
		return faiPlanStartTime;
	}

	public void setFaiPlanStartTime(String faiPlanStartTime) {
		this.faiPlanStartTime = faiPlanStartTime;
	}

	public String getFaiPlanEndTime() {
		return faiPlanEndTime;
	}

	public void setFaiPlanEndTime(String faiPlanEndTime) {
		this.faiPlanEndTime = faiPlanEndTime;
	}

	public Date getFaiPassTime() {
		return faiPassTime;
	}

	public void setFaiPassTime(Date faiPassTime) {
		this.faiPassTime = faiPassTime;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderItemNo() {
		return orderItemNo;
	}

	public void setOrderItemNo(String orderItemNo) {
		this.orderItemNo = orderItemNo;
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

	public String getSourceAttachment() {
		return sourceAttachment;
	}

	public void setSourceAttachment(String sourceAttachment) {
		this.sourceAttachment = sourceAttachment;
	}

	public String getMaterialOutSize() {
		return materialOutSize;
	}

	public void setMaterialOutSize(String materialOutSize) {
		this.materialOutSize = materialOutSize;
	}

	public String getStandPackQuantity() {
		return standPackQuantity;
	}

	public void setStandPackQuantity(String standPackQuantity) {
		this.standPackQuantity = standPackQuantity;
	}

	public String getStandPackSpce() {
		return standPackSpce;
	}

	public void setStandPackSpce(String standPackSpce) {
		this.standPackSpce = standPackSpce;
	}

	public String getMinPackSpce() {
		return minPackSpce;
	}

	public void setMinPackSpce(String minPackSpce) {
		this.minPackSpce = minPackSpce;
	}

	public String getPackRemark() {
		return packRemark;
	}

	public void setPackRemark(String packRemark) {
		this.packRemark = packRemark;
	}

	public String getAttribute1() {
		return attribute1;
	}

	public void setAttribute1(String attribute1) {
		this.attribute1 = attribute1;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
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

	/**
	 * Returned by reference like the other Date fields, so changing the result changes the stored
	 * update time.
	 */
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
