/*
 * A serializable record of an order production follow-up sheet between a purchaser and a supplier,
 * with its lines held in followItemList. Each party is stored as an id alongside copied names and
 * codes, and the supplier also by its SAP code. Status, time and enable fields are plain values.
 * The class has no logic beyond getters and setters, each of which stores or returns the value as
 * given.
 */
package com.selbelor.base.follow.entity;

import com.selbelor.base.followitem.entity.FollowItem;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 订单生产计划跟踪表
 */
public class Follow implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	/**
	 * A second identifier besides id; nothing here generates or checks it.
	 */
	private String followNo;

	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyFullName;

	private String purCompanySrmCode;

	private String supCompanyId;

	/**
	 * Only the supplier side has a SAP code; the purchaser has an SRM code alone.
	 */
	private String supCompanySapCode;

	private String supCompanyName;

	private String supCompanyFullName;

	private String supCompanySrmCode;

	/**
	 * The creating user is kept as id and name together.
	 */
	private String createBillUserId;

	private String createBillUserName;

	private String purRemark;

	/**
	 * sendStatus and confirmStatus are Integer codes with no values defined here, so either can be
	 * null until it is set.
	 */
	private Integer sendStatus;

	private Integer confirmStatus;

	/**
	 * Set independently of confirmStatus; nothing here keeps the two in step.
	 */
	private Date confirmTime;

	private Integer isEnable;

	private Date createTime;

	/**
	 * Holds the sheet's lines in memory; null until set.
	 */
	private List<FollowItem> followItemList;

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

	public String getFollowNo() {
		return followNo;
	}

	public void setFollowNo(String followNo) {
		this.followNo = followNo;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getPurCompanyFullName() {
		return purCompanyFullName;
	}

	public void setPurCompanyFullName(String purCompanyFullName) {
		this.purCompanyFullName = purCompanyFullName;
	}

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
	}

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public String getSupCompanyFullName() {
		return supCompanyFullName;
	}

	public void setSupCompanyFullName(String supCompanyFullName) {
		this.supCompanyFullName = supCompanyFullName;
	}

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}

	public String getCreateBillUserId() {
		return createBillUserId;
	}

	public void setCreateBillUserId(String createBillUserId) {
		this.createBillUserId = createBillUserId;
	}

	public String getCreateBillUserName() {
		return createBillUserName;
	}

	public void setCreateBillUserName(String createBillUserName) {
		this.createBillUserName = createBillUserName;
	}

	public String getPurRemark() {
		return purRemark;
	}

	public void setPurRemark(String purRemark) {
		this.purRemark = purRemark;
	}

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}

	public Integer getConfirmStatus() {
		return confirmStatus;
	}

	public void setConfirmStatus(Integer confirmStatus) {
		this.confirmStatus = confirmStatus;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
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

	/**
	 * Returns the stored list itself, so changes made through it change this sheet.
	 */
	public List<FollowItem> getFollowItemList() {
		return followItemList;
	}

	/**
	 * Stores the caller's list without copying, so the caller and this sheet share it.
	 */
	public void setFollowItemList(List<FollowItem> followItemList) {
		this.followItemList = followItemList;
	}
}
