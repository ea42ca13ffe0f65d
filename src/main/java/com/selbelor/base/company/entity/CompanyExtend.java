/*
 * Plain serializable record tying an id to a company through companyId, stamped with createTime
 * and updateTime. It has no logic of its own, and CompanyExtendExample filters these records by
 * companyId.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 企业扩展资料
 */
public class CompanyExtend implements Serializable {

	/**
	 * Kept at 1 so Java serialization treats instances as compatible until this value changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String companyId;

	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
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
