/*
 * Holds one sample confirmation application as a plain bean: project and company ids, an SAP order
 * number and status, material classification and identity, usage, creator, remarks, an attachment
 * reference, an item description and create/modify timestamps. It has no logic beyond accessors;
 * SampleComfirmDataExample filters on its company id, id, material code, project id and SAP order
 * number columns.
 */
package com.selbelor.base.sample.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 样品认定申请
 */
public class SampleComfirmData implements Serializable {

	/**
	 * Fixed at 1L, so serialized copies still load after compatible field changes as long as this
	 * value is kept; Java then ignores removed fields and leaves added ones at their defaults.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	private String sapOrderNo;

	/**
	 * Integer rather than int, so an unset status is null and callers must handle that before
	 * unboxing.
	 */
	private Integer orderStatus;

	private String materialCategory;

	private String materialGroup;

	private String materialCode;

	private String materialName;

	private String materialDesc;

	private String useModel;

	/**
	 * java.util.Date is mutable and the accessors pass the same instance in and out, so changing a
	 * returned date also changes this object.
	 */
	private Date sapCreateDate;

	private String createOrderPerson;

	private String remark;

	private String attachmentAddr;

	private String itemDescription;

	/**
	 * Neither timestamp is set here; both stay null until a caller sets them.
	 */
	private Date createTime;

	private Date modifyTime;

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

	public String getSapOrderNo() {
		return sapOrderNo;
	}

	public void setSapOrderNo(String sapOrderNo) {
		this.sapOrderNo = sapOrderNo;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getMaterialCategory() {
		return materialCategory;
	}

	public void setMaterialCategory(String materialCategory) {
		this.materialCategory = materialCategory;
	}

	public String getMaterialGroup() {
		return materialGroup;
	}

	public void setMaterialGroup(String materialGroup) {
		this.materialGroup = materialGroup;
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

	public String getUseModel() {
		return useModel;
	}

	public void setUseModel(String useModel) {
		this.useModel = useModel;
	}

	/**
	 * Returns the stored Date itself, not a copy.
	 */
	public Date getSapCreateDate() {
		return sapCreateDate;
	}

	public void setSapCreateDate(Date sapCreateDate) {
		this.sapCreateDate = sapCreateDate;
	}

	public String getCreateOrderPerson() {
		return createOrderPerson;
	}

	public void setCreateOrderPerson(String createOrderPerson) {
		this.createOrderPerson = createOrderPerson;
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
}
