/*
 * Serializable record of a qualification template, holding its code, an establish name, usable and
 * enabled flags, its creation time and its files. It only stores values and does no checks.
 */
package com.selbelor.base.certification.qualificationssm.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class QualificationTemplate implements Serializable {

	/**
	 * A fixed version id, so serialized instances stay readable across builds as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String templatCode;

	private String establishName;

	/**
	 * Integer flags can be null, so an unset flag is distinct from zero.
	 */
	private Integer isUsable;

	private Date createTime;

	private Integer isEnable;

	/**
	 * Null until set. Each QualificationTemplateFile carries a templatId, and
	 * QualificationTemplateFileExample can filter on it to load this list.
	 */
	private List<QualificationTemplateFile> fileList;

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

	public String getEstablishName() {
		return establishName;
	}

	public void setEstablishName(String establishName) {
		this.establishName = establishName;
	}

	public Integer getIsUsable() {
		return isUsable;
	}

	public void setIsUsable(Integer isUsable) {
		this.isUsable = isUsable;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public List<QualificationTemplateFile> getFileList() {
		return fileList;
	}

	public void setFileList(List<QualificationTemplateFile> fileList) {
		this.fileList = fileList;
	}
}
