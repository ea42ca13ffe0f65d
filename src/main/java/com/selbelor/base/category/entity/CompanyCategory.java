/*
 * Serializable record with an id, a category number and a boxed isEnable flag, each exposed by a
 * getter and setter; CompanyCategoryExample filters on the latter two.
 */
package com.selbelor.base.category.entity;

import java.io.Serializable;

/**
 * 公司品类。
 */
public class CompanyCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String categoryNo;

	private Integer isEnable;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCategoryNo() {
		return categoryNo;
	}

	public void setCategoryNo(String categoryNo) {
		this.categoryNo = categoryNo;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}
}
