/*
 * Serializable bean for a project. It holds an id, code and name, the owning company id, an access
 * domain, an enable flag, and creation and update timestamps. isEnable is a boxed Integer, so it
 * can be null as well as 1 or 0. ProjectExample can filter on domain and on this flag.
 */
package com.selbelor.base.core.entity.project;

import java.io.Serializable;
import java.util.Date;

/**
 * 项目
 */
public class Project implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Stored as given; User also holds a projectCode string, and nothing here ties the two
	 * together.
	 */
	private String projectCode;

	private String projectName;

	/** 项目所属（采购方）公司 */
	private String companyId;

	/** 项目的访问域名 */
	private String domain;

	/** 是否启用：1 是，0 否 */
	private Integer isEnable;

	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectCode() {
		return projectCode;
	}

	public void setProjectCode(String projectCode) {
		this.projectCode = projectCode;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	/**
	 * Accepts any Integer or null, not only the 1 and 0 named in the field comment.
	 */
	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * The Date is kept as passed in, not copied, so later changes to it show up here.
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
}
