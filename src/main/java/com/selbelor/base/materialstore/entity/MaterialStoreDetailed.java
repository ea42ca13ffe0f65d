/*
 * Serializable entity for one stock movement record. It records the store, account set,
 * institution and department, material descriptors, the source business type, id and number, three
 * quantities, and audit times. It has only fields and accessors; nothing is validated or derived,
 * so any field may be null.
 */
package com.selbelor.base.materialstore.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 物料库存流水
 */
public class MaterialStoreDetailed implements Serializable {

	/**
	 * Fixed serialization id for stable deserialization while the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String storeId;

	private String storeName;

	private String accountSetId;

	private String accountSetName;

	private String institutionsId;

	private String institutionsName;

	private String departId;

	private String departName;

	private String materialCode;

	private String description;

	private String brandName;

	private String materialColour;

	private String materialSpecification;

	/**
	 * Type, id and number of the business record that gave rise to this movement, stored as plain
	 * strings.
	 */
	private String businessType;

	private String businessId;

	private String businessNo;

	/**
	 * Three boxed quantities for the movement. The class does not relate them, and each may be
	 * null.
	 */
	private Integer originalNumber;

	private Integer operationNumber;

	private Integer updateNumber;

	/**
	 * Mutable Date values, stored and returned as the same objects.
	 */
	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

	public String getAccountSetId() {
		return accountSetId;
	}

	public void setAccountSetId(String accountSetId) {
		this.accountSetId = accountSetId;
	}

	public String getAccountSetName() {
		return accountSetName;
	}

	public void setAccountSetName(String accountSetName) {
		this.accountSetName = accountSetName;
	}

	public String getInstitutionsId() {
		return institutionsId;
	}

	public void setInstitutionsId(String institutionsId) {
		this.institutionsId = institutionsId;
	}

	public String getInstitutionsName() {
		return institutionsName;
	}

	public void setInstitutionsName(String institutionsName) {
		this.institutionsName = institutionsName;
	}

	public String getDepartId() {
		return departId;
	}

	public void setDepartId(String departId) {
		this.departId = departId;
	}

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getMaterialColour() {
		return materialColour;
	}

	public void setMaterialColour(String materialColour) {
		this.materialColour = materialColour;
	}

	public String getMaterialSpecification() {
		return materialSpecification;
	}

	public void setMaterialSpecification(String materialSpecification) {
		this.materialSpecification = materialSpecification;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getBusinessId() {
		return businessId;
	}

	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getBusinessNo() {
		return businessNo;
	}

	public void setBusinessNo(String businessNo) {
		this.businessNo = businessNo;
	}

	/**
	 * Boxed value; unboxing it while unset throws a NullPointerException.
	 */
	public Integer getOriginalNumber() {
		return originalNumber;
	}

	public void setOriginalNumber(Integer originalNumber) {
		this.originalNumber = originalNumber;
	}

	public Integer getOperationNumber() {
		return operationNumber;
	}

	public void setOperationNumber(Integer operationNumber) {
		this.operationNumber = operationNumber;
	}

	public Integer getUpdateNumber() {
		return updateNumber;
	}

	public void setUpdateNumber(Integer updateNumber) {
		this.updateNumber = updateNumber;
	}

	/**
	 * Returns the stored Date itself, so caller edits change this record.
	 */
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
