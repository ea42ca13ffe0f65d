/*
 * Links one material category to one user as a Serializable record, with the ids of the owning
 * project and company and a creation time. The category is held by categoryId together with
 * categoryCode and categoryName, and the user by userId, userCode and userNickName. Nothing in
 * this class keeps those fields consistent with each other, so whoever fills a record sets each
 * one.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 物料分类开发员
 */
public class MaterialCategoryManager implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	/**
	 * MaterialCategoryManagerExample filters on this field through andCategoryIdEqualTo(); the
	 * code and name fields have no matching criteria there.
	 */
	private String categoryId;

	private String categoryCode;

	private String categoryName;

	private String userId;

	private String userCode;

	private String userNickName;

	/**
	 * Only a creation time is kept; there is no update timestamp.
	 */
	private Date createTime;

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

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserNickName() {
		return userNickName;
	}

	public void setUserNickName(String userNickName) {
		this.userNickName = userNickName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
