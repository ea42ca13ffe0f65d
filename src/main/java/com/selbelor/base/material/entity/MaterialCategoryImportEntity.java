/*
 * Holds one row of a category import as a Serializable object: a category's code and name plus the
 * code and name of its parent category. All four are plain strings, and the setters apply no
 * checks.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;

/**
 * 物料分类导入行（Excel/txt）
 */
public class MaterialCategoryImportEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String categoryCode;

	private String categoryName;

	/**
	 * Accepts null or any string; nothing here ties it to categoryCode.
	 */
	private String pCategoryCode;

	private String pCategoryName;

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

	public String getpCategoryCode() {
		return pCategoryCode;
	}

	public void setpCategoryCode(String pCategoryCode) {
		this.pCategoryCode = pCategoryCode;
	}

	public String getpCategoryName() {
		return pCategoryName;
	}

	public void setpCategoryName(String pCategoryName) {
		this.pCategoryName = pCategoryName;
	}
}
