/*
 * Plain serializable holder for a property-group row. It is keyed by id, scoped by project,
 * company and material category, and can also carry its MaterialPropKey entries. It only stores
 * and returns values.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 物料属性组
 */
public class MaterialPropKeyGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	private String materialCategoryId;

	private String groupCode;

	private String groupName;

	/**
	 * Nothing in this class fills the list; it stays null until setMaterialPropKeyList is called.
	 */
	private List<MaterialPropKey> materialPropKeyList;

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

	public String getMaterialCategoryId() {
		return materialCategoryId;
	}

	public void setMaterialCategoryId(String materialCategoryId) {
		this.materialCategoryId = materialCategoryId;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<MaterialPropKey> getMaterialPropKeyList() {
		return materialPropKeyList;
	}

	/**
	 * Keeps the caller's list reference, not a copy, so later changes to that list show through
	 * the getter.
	 */
	public void setMaterialPropKeyList(List<MaterialPropKey> materialPropKeyList) {
		this.materialPropKeyList = materialPropKeyList;
	}
}
