/*
 * Serializable record linking the user in userId, acting for the company in purCompanyId, to the
 * company in supCompanyId within projectId, with a creation time. It holds data only, and
 * CompanyPurRefExample filters it by user, by either company id or by a list of ids.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 采购员与其负责的供应商
 */
public class CompanyPurRef implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String userId;

	private String purCompanyId;

	/**
	 * Kept apart from purCompanyId so that one record names both sides of the link.
	 */
	private String supCompanyId;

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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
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
}
