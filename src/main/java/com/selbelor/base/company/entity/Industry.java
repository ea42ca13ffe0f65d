/*
 * Serializable industry record with a code, a name, a parent id, an enable flag, creation and
 * update times, and a list of child Industry objects, so a hierarchy can be held in memory. The
 * accessors only store and return values.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 行业信息
 */
public class Industry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String code;

	private String name;

	/**
	 * IndustryExample can match this column by value or by absence through andParentIdIsNull.
	 */
	private String parentId;

	/**
	 * An Integer wrapper, so it may be null; IndustryExample.andIsEnableEqualTo rejects null.
	 */
	private Integer isEnable;

	private Date createTime;

	private Date updateTime;

	/**
	 * Null until set; the setter keeps the caller's list itself, not a copy.
	 */
	private List<Industry> industryList;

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

	public List<Industry> getIndustryList() {
		return industryList;
	}

	public void setIndustryList(List<Industry> industryList) {
		this.industryList = industryList;
	}
}
