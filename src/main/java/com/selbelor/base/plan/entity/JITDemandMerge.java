/*
 * Serializable record of a factory-level entry with creation and update audit fields, several Date
 * fields, and a list of JITDemandMergeTime items. It is a plain holder with getters and setters
 * and no logic of its own.
 */
package com.selbelor.base.plan.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class JITDemandMerge implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The identifier is a String and is never generated here. Callers set it.
	 */
	private String id;

	private Date createTime;

	private String createUserId;

	private String createUserName;

	private Date endTime;

	private String factoryCode;

	private Date finalTime;

	/**
	 * Null until setItems is called. The setter stores the caller's list reference without copying
	 * it, so later changes to that list show through getItems.
	 */
	private List<JITDemandMergeTime> items;

	private Date startTime;

	private Date updateTime;

	private String updateUserId;

	private String updateUserName;

	/**
	 * Every accessor reads or writes its field directly, with no validation, so nulls pass through
	 * unchanged.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getFactoryCode() {
		return factoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		this.factoryCode = factoryCode;
	}

	public Date getFinalTime() {
		return finalTime;
	}

	public void setFinalTime(Date finalTime) {
		this.finalTime = finalTime;
	}

	public List<JITDemandMergeTime> getItems() {
		return items;
	}

	public void setItems(List<JITDemandMergeTime> items) {
		this.items = items;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	public String getUpdateUserName() {
		return updateUserName;
	}

	public void setUpdateUserName(String updateUserName) {
		this.updateUserName = updateUserName;
	}
}
