/*
 * Carries a minimal serializable Business record tied to a supplier company by supCompanyId, with
 * an Integer isEnable flag and create and update timestamps. BusinessExample filters on its id,
 * isEnable and supCompanyId.
 */
package com.selbelor.base.certification.business.entity;

import java.io.Serializable;
import java.util.Date;

public class Business implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Integer, so the flag can be null when unset instead of defaulting to 0.
	 */
	private Integer isEnable;

	private String supCompanyId;

	private Date createTime;

	private Date updateTime;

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

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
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
