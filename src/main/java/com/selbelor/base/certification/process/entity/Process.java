/*
 * Serializable record of a company's access process, holding the accessProcess, sceneInvestigate
 * and qualificationAudit strings, an isSend state, an isEnable flag, and creation and update
 * times. It has plain accessors without checks. Because the class is named Process, code that
 * imports it shadows java.lang.Process.
 */
package com.selbelor.base.certification.process.entity;

import java.io.Serializable;
import java.util.Date;

public class Process implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Date updateTime;

	/**
	 * Distinct from id; ProcessExample filters on processId and companyId, never on id.
	 */
	private String processId;

	private String accessProcess;

	/**
	 * Boxed Integer with no range check here, so it may hold any value, or null until set.
	 */
	private Integer isSend;

	private Integer isEnable;

	private Date createTime;

	private String companyId;

	/**
	 * Plain Strings rather than enum types, so nothing in this class stops an unknown code from
	 * being stored.
	 */
	private String sceneInvestigate;

	private String qualificationAudit;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getProcessId() {
		return processId;
	}

	public void setProcessId(String processId) {
		this.processId = processId;
	}

	public String getAccessProcess() {
		return accessProcess;
	}

	public void setAccessProcess(String accessProcess) {
		this.accessProcess = accessProcess;
	}

	public Integer getIsSend() {
		return isSend;
	}

	public void setIsSend(Integer isSend) {
		this.isSend = isSend;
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

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getSceneInvestigate() {
		return sceneInvestigate;
	}

	public void setSceneInvestigate(String sceneInvestigate) {
		this.sceneInvestigate = sceneInvestigate;
	}

	public String getQualificationAudit() {
		return qualificationAudit;
	}

	public void setQualificationAudit(String qualificationAudit) {
		this.qualificationAudit = qualificationAudit;
	}
}
