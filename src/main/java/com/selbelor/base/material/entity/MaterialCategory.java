/*
 * Holds one material category as a Serializable record: its code, name, keywords, enable flag,
 * timestamps and the ids of its owning project and company. parentId and the two list fields let a
 * category carry other categories and MaterialPropKeyGroup entries. Nothing here fills those
 * lists, so they stay null until a setter is called.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 物料分类
 */
public class MaterialCategory implements Serializable {

	/**
	 * Changing this number makes instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	/**
	 * Holds another category's id. MaterialCategoryExample can select rows where this is null
	 * through andParentIdIsNull().
	 */
	private String parentId;

	private String categoryCode;

	private String categoryName;

	private String keyWords;

	private Integer isEnable;

	private Date createTime;

	private Date updateTime;

	/**
	 * The getter hands out the stored list itself, so edits made through it change this object.
	 */
	private List<MaterialCategory> materialCatergoryList;

	private List<MaterialPropKeyGroup> materialPropKeyGroupList;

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

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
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

	public String getKeyWords() {
		return keyWords;
	}

	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public List<MaterialCategory> getMaterialCatergoryList() {
		return materialCatergoryList;
	}

	public void setMaterialCatergoryList(List<MaterialCategory> materialCatergoryList) {
		this.materialCatergoryList = materialCatergoryList;
	}

	public List<MaterialPropKeyGroup> getMaterialPropKeyGroupList() {
		return materialPropKeyGroupList;
	}

	public void setMaterialPropKeyGroupList(List<MaterialPropKeyGroup> materialPropKeyGroupList) {
		this.materialPropKeyGroupList = materialPropKeyGroupList;
	}
}
