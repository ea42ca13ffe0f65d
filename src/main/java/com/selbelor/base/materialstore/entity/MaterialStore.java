/*
 * Plain serializable entity for one material's stock in a store. It records the store, the company
 * and department, a phone and work number, material descriptors and category, a price with
 * currency and unit, the stocked and locked counts, and audit times and creator. It has only
 * fields and accessors; it validates and computes nothing, and any field may be null.
 */
package com.selbelor.base.materialstore.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 物料库存
 */
public class MaterialStore implements Serializable {

	/**
	 * Fixed serialization id, so serialized copies stay readable while fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String storeId;

	private String storeName;

	private String companyId;

	private String companyName;

	private String departmentId;

	private String departmentName;

	private String mobilePhone;

	private String workNum;

	private String materialCode;

	private String materialName;

	private String materialSpecification;

	private String description;

	private String brandName;

	private String categoryId;

	private String categoryName;

	private String currency;

	/**
	 * Exact decimal amount. Use compareTo for equality checks, since equals treats 5.0 and 5.00 as
	 * different.
	 */
	private BigDecimal price;

	private String priceUnit;

	/**
	 * Boxed count that may be null. Unboxing it in arithmetic, such as storeNumber - 1, throws a
	 * NullPointerException when it is unset.
	 */
	private Integer storeNumber;

	/**
	 * Also a boxed Integer that may be null. The class does not tie it to storeNumber in any way.
	 */
	private Integer lockStoreNumber;

	/**
	 * Audit times are mutable Date objects stored and returned as the same instances.
	 */
	private Date createTime;

	private String createUserId;

	private String createUserName;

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

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	/**
	 * Returns the boxed value; callers should test it for null before unboxing.
	 */
	public Integer getStoreNumber() {
		return storeNumber;
	}

	public void setStoreNumber(Integer storeNumber) {
		this.storeNumber = storeNumber;
	}

	public Integer getLockStoreNumber() {
		return lockStoreNumber;
	}

	public void setLockStoreNumber(Integer lockStoreNumber) {
		this.lockStoreNumber = lockStoreNumber;
	}

	/**
	 * Returns the stored Date itself, so changing it changes this entity.
	 */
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
