package com.selbelor.base.material.entity;

import java.io.Serializable;

/**
 * 物料与物料分类关系导入行
 */
public class MaterialCategoryMapImportEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Material, factory and category all stay as text from the import row. Nothing here checks
	 * them or resolves them to ids.
	 */
	private String materialCode;

	private String materialName;

	private String factoryName;

	private String categoryCode;

	private String categoryName;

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

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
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
}
