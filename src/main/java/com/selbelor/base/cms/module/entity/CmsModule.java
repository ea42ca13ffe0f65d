/*
 * Serializable data holder for a portal module. It holds code and name, a parent id, sort number
 * and status, and two template references, each stored as an id plus a display name. It also holds
 * creation and update audit fields. Accessors read and write fields directly, with no validation.
 */
package com.selbelor.base.cms.module.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 门户栏目
 */
public class CmsModule implements Serializable {

	/**
	 * Kept at 1 so serialized instances stay compatible across edits to the field list.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String code;

	private String name;

	/**
	 * Holds an id string only; no parent object is loaded or checked here.
	 */
	private String parentId;

	private Integer sortNo;

	private Integer status;

	/**
	 * Template id and name are independent fields; setting the id does not refresh the name, so
	 * callers must keep them in step.
	 */
	private String moduleTemplateId;

	private String moduleTemplateName;

	/**
	 * Separate from the module template pair; CmsModuleExample can filter on the module template
	 * id but not on this one.
	 */
	private String articleTemplateId;

	private String articleTemplateName;

	private Date createTime;

	private String createUserId;

	private String createUserName;

	/**
	 * The update fields mirror the create fields and are likewise plain values, so an update time
	 * set without an update user is accepted.
	 */
	private Date updateTime;

	private String updateUserId;

	private String updateUserName;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getModuleTemplateId() {
		return moduleTemplateId;
	}

	public void setModuleTemplateId(String moduleTemplateId) {
		this.moduleTemplateId = moduleTemplateId;
	}

	public String getModuleTemplateName() {
		return moduleTemplateName;
	}

	public void setModuleTemplateName(String moduleTemplateName) {
		this.moduleTemplateName = moduleTemplateName;
	}

	public String getArticleTemplateId() {
		return articleTemplateId;
	}

	public void setArticleTemplateId(String articleTemplateId) {
		this.articleTemplateId = articleTemplateId;
	}

	public String getArticleTemplateName() {
		return articleTemplateName;
	}

	public void setArticleTemplateName(String articleTemplateName) {
		this.articleTemplateName = articleTemplateName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	public String getUpdateUserName() {
		return updateUserName;
	}

	public void setUpdateUserName(String updateUserName) {
		this.updateUserName = updateUserName;
	}
}
