/*
 * Serializable pair of string ids for a material category and its parent, with no checks on
 * either, so null or equal ids are accepted.
 */
package com.selbelor.base.company.dto;

import java.io.Serializable;

/**
 * 物料分类的ID及其上级
 */
public class MaterialCategoryDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String parentId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
