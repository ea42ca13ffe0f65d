/*
 * Serializable record for a portal banner that carries only an id, an enable flag, a sort number
 * and a creation time, with plain accessors.
 */
package com.selbelor.base.cms.banner.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 门户轮播图
 */
public class CmsBanner implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * This is Integer rather than int, so an unset flag stays null; CmsBannerExample filters on
	 * this field.
	 */
	private Integer isEnable;

	private Integer sortNo;

	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
