/*
 * Serializable data holder for one relation row, with a private field and a plain getter and
 * setter for each column; no method checks or converts values.
 */
package com.selbelor.base.mould.relation.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 模具与物料关系
 */
public class Relation implements Serializable {

	/**
	 * Fixed at 1L. Changing it makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String mouldId;

	/**
	 * RelationExample can filter on this field and on materialNo by exact match (MOULD_NO =,
	 * MATERIAL_NO =).
	 */
	private String mouldNo;

	private String materialNo;

	private String materialDesc;

	private String category;

	/**
	 * Kept as a String and filtered by RelationExample.andIsEnableEqualTo(String), unlike Repair,
	 * whose isEnable is an Integer.
	 */
	private String isEnable;

	private String createUserName;

	/**
	 * The getters and setters hand over the same Date object, so changing a returned Date also
	 * changes this entity.
	 */
	private Date createTime;

	private String updateUserName;

	private Date updateTime;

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

	public String getMouldId() {
		return mouldId;
	}

	public void setMouldId(String mouldId) {
		this.mouldId = mouldId;
	}

	public String getMouldNo() {
		return mouldNo;
	}

	public void setMouldNo(String mouldNo) {
		this.mouldNo = mouldNo;
	}

	public String getMaterialNo() {
		return materialNo;
	}

	public void setMaterialNo(String materialNo) {
		this.materialNo = materialNo;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUpdateUserName() {
		return updateUserName;
	}

	public void setUpdateUserName(String updateUserName) {
		this.updateUserName = updateUserName;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
