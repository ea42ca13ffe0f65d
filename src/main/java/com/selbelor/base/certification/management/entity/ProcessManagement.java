/*
 * Holds one process management record as plain properties: names, template and company references,
 * a user id, a process number, an enable flag and create and update times. Every setter stores its
 * argument unchanged and every getter returns it, with no checks or defaults, so a new instance
 * has all fields null until set.
 */
package com.selbelor.base.certification.management.entity;

import java.io.Serializable;
import java.util.Date;

public class ProcessManagement implements Serializable {

	/**
	 * Fixed serialization version: adding or removing fields does not change it by itself, while
	 * changing this number makes earlier serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String processName;

	private String accessProcess;

	private String supClassificationName;

	private String qualificationAuditTemplate;

	private String siteInspectionTemplate;

	private String purCompanyName;

	private String purCompanySrmCode;

	private String purUserId;

	private String singlePerson;

	private String processNumber;

	/**
	 * Integer rather than int, so the flag can be null, and unboxing a null into an int throws
	 * NullPointerException.
	 */
	private Integer isEnable;

	/**
	 * Date is mutable and stored by reference, so changing a Date after passing it to a setter
	 * also changes this record.
	 */
	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProcessName() {
		return processName;
	}

	public void setProcessName(String processName) {
		this.processName = processName;
	}

	public String getAccessProcess() {
		return accessProcess;
	}

	public void setAccessProcess(String accessProcess) {
		this.accessProcess = accessProcess;
	}

	public String getSupClassificationName() {
		return supClassificationName;
	}

	public void setSupClassificationName(String supClassificationName) {
		this.supClassificationName = supClassificationName;
	}

	public String getQualificationAuditTemplate() {
		return qualificationAuditTemplate;
	}

	public void setQualificationAuditTemplate(String qualificationAuditTemplate) {
		this.qualificationAuditTemplate = qualificationAuditTemplate;
	}

	public String getSiteInspectionTemplate() {
		return siteInspectionTemplate;
	}

	public void setSiteInspectionTemplate(String siteInspectionTemplate) {
		this.siteInspectionTemplate = siteInspectionTemplate;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
	}

	public String getPurUserId() {
		return purUserId;
	}

	public void setPurUserId(String purUserId) {
		this.purUserId = purUserId;
	}

	public String getSinglePerson() {
		return singlePerson;
	}

	public void setSinglePerson(String singlePerson) {
		this.singlePerson = singlePerson;
	}

	public String getProcessNumber() {
		return processNumber;
	}

	public void setProcessNumber(String processNumber) {
		this.processNumber = processNumber;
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

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
