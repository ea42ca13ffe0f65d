/*
 * Serializable record of a qualification template tied to a supplier level. It holds a template
 * code, name and category, an establish name, an enabled flag, creation and update times, and a
 * list of QualificationsSMFlie entries. It only stores these values; nothing here checks, fills or
 * links them.
 */
package com.selbelor.base.certification.qualificationssm.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class QualificationsSM implements Serializable {

	/**
	 * A fixed version id, so serialized instances stay readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String templatCode;

	/**
	 * Kept as text, not as a number or enum.
	 */
	private String supplierLevel;

	/**
	 * Null until set; the getter returns the very list object that was set, so changes to it show
	 * through this record.
	 */
	private List<QualificationsSMFlie> qualificationsSMFlielist;

	private String establishName;

	private Date updateTime;

	/**
	 * An Integer, so a null flag is possible and is distinct from 0.
	 */
	private Integer isEnable;

	private Date createTime;

	private String templateCategory;

	private String templatName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTemplatCode() {
		return templatCode;
	}

	public void setTemplatCode(String templatCode) {
		this.templatCode = templatCode;
	}

	public String getSupplierLevel() {
		return supplierLevel;
	}

	public void setSupplierLevel(String supplierLevel) {
		this.supplierLevel = supplierLevel;
	}

	public List<QualificationsSMFlie> getQualificationsSMFlielist() {
		return qualificationsSMFlielist;
	}

	public void setQualificationsSMFlielist(List<QualificationsSMFlie> qualificationsSMFlielist) {
		this.qualificationsSMFlielist = qualificationsSMFlielist;
	}

	public String getEstablishName() {
		return establishName;
	}

	public void setEstablishName(String establishName) {
		this.establishName = establishName;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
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

	public String getTemplateCategory() {
		return templateCategory;
	}

	public void setTemplateCategory(String templateCategory) {
		this.templateCategory = templateCategory;
	}

	public String getTemplatName() {
		return templatName;
	}

	public void setTemplatName(String templatName) {
		this.templatName = templatName;
	}
}
