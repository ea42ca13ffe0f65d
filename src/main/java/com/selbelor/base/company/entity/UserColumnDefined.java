/*
 * Serializable entity for a user-defined column setting, holding its own id, the owning user's id
 * and a model code, with plain getters and setters.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;

/**
 * 用户自定义列
 */
public class UserColumnDefined implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String userId;

	private String modelCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getModelCode() {
		return modelCode;
	}

	public void setModelCode(String modelCode) {
		this.modelCode = modelCode;
	}
}
