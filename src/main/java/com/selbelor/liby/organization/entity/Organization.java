/*
 * Serializable bean for one organization row (id, code, description and type), with plain getters
 * and setters that do no checks on the values.
 */
package com.selbelor.liby.organization.entity;

import java.io.Serializable;

/**
 * 组织（工厂等），ORGANIZATION_TYPE 为类型（工厂为 T001W）
 */
public class Organization implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String code;

	private String description;

	/**
	 * Holds type codes such as the one OrganizationTypeEnum.FACTORY carries.
	 */
	private String organizationType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getOrganizationType() {
		return organizationType;
	}

	public void setOrganizationType(String organizationType) {
		this.organizationType = organizationType;
	}
}
