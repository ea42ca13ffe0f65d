/*
 * Serializable bean for one dictionary group item. It links to a group through groupId and carries
 * code, name, value, description, remark and creation and update timestamps. Accessors store and
 * return each value as given.
 */
package com.selbelor.base.core.entity.dictionary;

import java.io.Serializable;
import java.util.Date;

/**
 * 数据字典分组项
 */
public class DicGroupItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * DicGroupItemExample can filter on this field by one value or by a list of values.
	 */
	private String groupId;

	/**
	 * Filterable by exact match through DicGroupItemExample.andCodeEqualTo.
	 */
	private String code;

	private String name;

	private String value;

	/**
	 * Also filterable by exact match through andDescriptionEqualTo.
	 */
	private String description;

	private String remark;

	/**
	 * Dates are handed out as stored, so mutating a returned Date changes this item.
	 */
	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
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

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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
}
