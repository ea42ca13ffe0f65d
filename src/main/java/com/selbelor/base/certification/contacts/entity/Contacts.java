/*
 * A serializable contact record: its id, a name, projectId and supCompanyId, a creation time, two
 * Integer flags, and a mobile phone and fax. It has plain accessors and no validation, so any
 * field may be null. ContactsExample filters these records by id, projectId, supCompanyId,
 * isEnable and a set of finishFlag values.
 */
package com.selbelor.base.certification.contacts.entity;

import java.io.Serializable;
import java.util.Date;

public class Contacts implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String name;

	private String projectId;

	private String supCompanyId;

	private Date createTime;

	/**
	 * Boxed; ContactsExample matches it against a list of accepted values through andFinishFlagIn.
	 */
	private Integer finishFlag;

	private Integer isEnable;

	/**
	 * Held as a String, so formatting such as spaces or a leading plus is kept unchanged.
	 */
	private String mobilePhone;

	private String fax;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(Integer finishFlag) {
		this.finishFlag = finishFlag;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}
}
