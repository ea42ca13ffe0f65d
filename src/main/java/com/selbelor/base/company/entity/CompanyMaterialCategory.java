/*
 * Serializable record saying that, within a project, the company in companyId is linked to the
 * material category in materialCategoryId, with its creation time. It holds data only, and
 * CompanyMaterialCategoryExample queries it by company, by project or by a list of ids.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 供应商可供应的物料分类
 */
public class CompanyMaterialCategory implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	private String materialCategoryId;

	/**
	 * Only a creation time is kept; unlike CompanyExtend there is no updateTime field.
	 */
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

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getMaterialCategoryId() {
		return materialCategoryId;
	}

	public void setMaterialCategoryId(String materialCategoryId) {
		this.materialCategoryId = materialCategoryId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
