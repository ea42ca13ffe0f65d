/*
 * Holds one store setting record as plain mutable fields with getters and setters and no checks,
 * so any field may be null. It groups the store's name and type, the company, institution and
 * department it sits under, contact and manager data, and creation and update stamps.
 */
package com.selbelor.base.materialstoresetting.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 仓库设置
 */
public class MaterialStoreSetting implements Serializable {

	/**
	 * Kept at 1L, so Java serialization treats changed versions of this class as compatible.
	 * Retyping or removing a field can then break reading of older serialized data.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String storeName;

	/**
	 * A plain String; nothing here limits it to the codes of StoreSettingStoreTypeEnum.
	 */
	private String storeType;

	private String companyId;

	private String companyName;

	private String institutionId;

	private String institutionName;

	private String departmentId;

	private String departmentName;

	private String mobilePhone;

	private String workNum;

	private String storeManagerId;

	/**
	 * Date is mutable, and the getter and setter pass the same object, so changing a returned Date
	 * changes this record.
	 */
	private Date createTime;

	private String createUserId;

	private String createUserName;

	/**
	 * Set separately from createTime; nothing here keeps updateTime at or after createTime.
	 */
	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getStoreType() {
		return storeType;
	}

	public void setStoreType(String storeType) {
		this.storeType = storeType;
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

	public String getInstitutionId() {
		return institutionId;
	}

	public void setInstitutionId(String institutionId) {
		this.institutionId = institutionId;
	}

	public String getInstitutionName() {
		return institutionName;
	}

	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getWorkNum() {
		return workNum;
	}

	public void setWorkNum(String workNum) {
		this.workNum = workNum;
	}

	public String getStoreManagerId() {
		return storeManagerId;
	}

	public void setStoreManagerId(String storeManagerId) {
		this.storeManagerId = storeManagerId;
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
}
