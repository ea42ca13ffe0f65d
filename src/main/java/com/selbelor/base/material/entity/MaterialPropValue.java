/*
 * Serializable holder for one property value of a material. It links a material id to a property
 * key group and a key by id, and also keeps the key text itself next to the value. It has no logic
 * beyond getters and setters.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;

/**
 * 物料属性值
 */
public class MaterialPropValue implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	private String materialId;

	private String propKeyGroupId;

	private String propKeyId;

	/**
	 * Stored separately from propKeyId. Nothing here keeps the key text and the key id consistent
	 * with each other.
	 */
	private String propKey;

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

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getPropKeyGroupId() {
		return propKeyGroupId;
	}

	public void setPropKeyGroupId(String propKeyGroupId) {
		this.propKeyGroupId = propKeyGroupId;
	}

	public String getPropKeyId() {
		return propKeyId;
	}

	public void setPropKeyId(String propKeyId) {
		this.propKeyId = propKeyId;
	}

	public String getPropKey() {
		return propKey;
	}

	public void setPropKey(String propKey) {
		this.propKey = propKey;
	}

	public String getPropValue() {
		return propValue;
	}

	public void setPropValue(String propValue) {
		this.propValue = propValue;
	}
}
