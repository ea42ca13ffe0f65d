/*
 * Serializable record of a company's (supCompanyId) entry within a project, with an isEnable flag,
 * a finishFlag, and creation and update times. It has accessors only, with no validation.
 */
package com.selbelor.base.certification.production.entity;

import java.io.Serializable;
import java.util.Date;

public class CompanyProduction implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Integer isEnable;

	private String projectId;

	private String supCompanyId;

	private Date createTime;

	private Date updateTime;

	/**
	 * Boxed Integer, null until set; this class neither restricts its values nor updates it on its
	 * own.
	 */
	private Integer finishFlag;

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

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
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

	/**
	 * Stores the given Date object itself, so later changes the caller makes to it show up here
	 * too.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(Integer finishFlag) {
		this.finishFlag = finishFlag;
	}
}
