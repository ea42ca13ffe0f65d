/*
 * Serializable record of one material property key, holding its id, project, company, material
 * category, key group, a code, the key text, an enable flag and a propValue string. All are plain
 * fields behind getters and setters with no checks, so any may be null.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;

/**
 * 物料属性key
 */
public class MaterialPropKey implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	private String materialCategoryId;

	private String propKeyGroupId;

	private String propCode;

	private String propKey;

	/**
	 * Boxed Integer, so it is null until set.
	 */
	private Integer isEnable;

	/**
	 * Carries a value in the same object as the key. Nothing here links it to propCode or propKey
	 * beyond sharing the instance.
	 */
	private String propValue;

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

	public String getPropKeyGroupId() {
		return propKeyGroupId;
	}

	public void setPropKeyGroupId(String propKeyGroupId) {
		this.propKeyGroupId = propKeyGroupId;
	}

	public String getPropCode() {
		return propCode;
	}

	public void setPropCode(String propCode) {
		this.propCode = propCode;
	}

	public String getPropKey() {
		return propKey;
	}

	public void setPropKey(String propKey) {
		this.propKey = propKey;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getPropValue() {
		return propValue;
	}

	public void setPropValue(String propValue) {
		this.propValue = propValue;
	}
}
