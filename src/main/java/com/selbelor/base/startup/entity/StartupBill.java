/*
 * Serializable record of one opened billing period for a project. It holds identifiers, the
 * allowed start and end times, a cut-off time, integer status flags, the creating user's name and
 * audit timestamps. It is a plain bean with a getter and setter per field, and StartupBillExample
 * builds query conditions over the matching columns.
 */
package com.selbelor.base.startup.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 开账单：采购方开放对账的期间与对账截止日期。
 */
public class StartupBill implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String startupBillNo;

	/**
	 * StartupBillExample compares ALLOW_START_TIME with <= but compares allowEndTime's column with
	 * a strict <, so the two bounds are not treated alike in queries.
	 */
	private Date allowStartTime;

	private Date allowEndTime;

	private Date cutOffTime;

	/**
	 * These Integer flags stay null until set, and their numeric codes are not defined here, so
	 * read their meaning where they are written.
	 */
	private Integer sendStatus;

	private Integer isClosed;

	private String createBillUserName;

	private Integer isEnable;

	private Date createTime;

	private Date updateTime;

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

	public String getStartupBillNo() {
		return startupBillNo;
	}

	public void setStartupBillNo(String startupBillNo) {
		this.startupBillNo = startupBillNo;
	}

	/**
	 * Date is mutable and the getter hands out the stored object, so changing the returned Date
	 * changes this bill too.
	 */
	public Date getAllowStartTime() {
		return allowStartTime;
	}

	public void setAllowStartTime(Date allowStartTime) {
		this.allowStartTime = allowStartTime;
	}

	public Date getAllowEndTime() {
		return allowEndTime;
	}

	public void setAllowEndTime(Date allowEndTime) {
		this.allowEndTime = allowEndTime;
	}

	public Date getCutOffTime() {
		return cutOffTime;
	}

	public void setCutOffTime(Date cutOffTime) {
		this.cutOffTime = cutOffTime;
	}

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}

	public Integer getIsClosed() {
		return isClosed;
	}

	public void setIsClosed(Integer isClosed) {
		this.isClosed = isClosed;
	}

	public String getCreateBillUserName() {
		return createBillUserName;
	}

	public void setCreateBillUserName(String createBillUserName) {
		this.createBillUserName = createBillUserName;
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
