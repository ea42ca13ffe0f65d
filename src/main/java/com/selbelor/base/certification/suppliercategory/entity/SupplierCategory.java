/*
 * Serializable bean for a supplier category: id, companyCategory, categoryCode, create and update
 * times, an Integer isEnable and a parentId. supplierCategoryList holds child SupplierCategory
 * objects, so instances can nest into a tree. SupplierCategoryExample can filter on parent id,
 * including rows whose PARENT_ID is null.
 */
package com.selbelor.base.certification.suppliercategory.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SupplierCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String companyCategory;

	private String categoryCode;

	private Date createTime;

	private Date updateTime;

	/**
	 * Children of the same type. The setter stores the caller's list reference, so later changes
	 * to that list show through this bean.
	 */
	private List<SupplierCategory> supplierCategoryList;

	private Integer isEnable;

	private String parentId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyCategory() {
		return companyCategory;
	}

	public void setCompanyCategory(String companyCategory) {
		this.companyCategory = companyCategory;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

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

	public List<SupplierCategory> getSupplierCategoryList() {
		return supplierCategoryList;
	}

	public void setSupplierCategoryList(List<SupplierCategory> supplierCategoryList) {
		this.supplierCategoryList = supplierCategoryList;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
