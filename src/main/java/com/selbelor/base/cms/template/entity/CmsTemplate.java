/*
 * Holds one portal template row: its name, type code and content, its default and enable flags,
 * and create and update audit fields. Both flags are boxed Integers, so null can stand for "not
 * set" in partial update records.
 */
package com.selbelor.base.cms.template.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 门户模板
 */
public class CmsTemplate implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	/**
	 * Holds a TemplateTypeEnum code. CreateTplCommand rejects any other value, and
	 * SetDefalutCommand uses it to group defaults.
	 */
	private String type;

	/**
	 * The template body; CreateTplCommand requires it to be non-blank.
	 */
	private String template;

	/**
	 * CreateTplCommand always writes NO_INT here. SetDefalutCommand writes YES_INT for one id of a
	 * type, and DeleteTplCommand refuses to delete a row holding YES_INT.
	 */
	private Integer isDefault;

	/**
	 * EnableTplCommand writes this in bulk; null on create becomes YES_INT.
	 */
	private Integer isEnable;

	/**
	 * Set to the current time by CreateTplCommand; ModifyTplCommand nulls it before its update.
	 */
	private Date createTime;

	private String createUserId;

	private String createUserName;

	/**
	 * Set to the current time by ModifyTplCommand.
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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTemplate() {
		return template;
	}

	public void setTemplate(String template) {
		this.template = template;
	}

	public Integer getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Integer isDefault) {
		this.isDefault = isDefault;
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
