/*
 * Serializable record of one patent entry of a company (supCompanyId) within a project, with its
 * name, organization, description and end time. It also carries isEnable and finishFlag markers
 * and creation and update times. It has plain accessors with no checks, so any field may be null.
 */
package com.selbelor.base.certification.patents.entity;

import java.io.Serializable;
import java.util.Date;

public class CompanyPatents implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Integer isEnable;

	private String projectId;

	private String supCompanyId;

	private Date updateTime;

	private Date createTime;

	/**
	 * CompanyPatentsExample can filter on this against a list of allowed values through
	 * andFinishFlagIn; this class itself puts no bound on it.
	 */
	private Integer finishFlag;

	private String patentName;

	private String patentOrganization;

	private String patentDesc;

	/**
	 * Stored as the very Date passed to the setter and returned as is, so a caller who later
	 * changes that Date object changes this record too.
	 */
	private Date endTime;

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

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(Integer finishFlag) {
		this.finishFlag = finishFlag;
	}

	public String getPatentName() {
		return patentName;
	}

	public void setPatentName(String patentName) {
		this.patentName = patentName;
	}

	public String getPatentOrganization() {
		return patentOrganization;
	}

	public void setPatentOrganization(String patentOrganization) {
		this.patentOrganization = patentOrganization;
	}

	public String getPatentDesc() {
		return patentDesc;
	}

	public void setPatentDesc(String patentDesc) {
		this.patentDesc = patentDesc;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}
}
