/*
 * Serializable record that ties a factory code and a material code to a BigDecimal total time,
 * with creation and update audit fields. It is a plain holder with direct getters and setters and
 * no checks.
 */
package com.selbelor.base.plan.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class JITLeadTime implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Date createTime;

	private String createUserId;

	private String createUserName;

	private String factoryCode;

	/**
	 * No check ties this to factoryCode; either can be set or left null on its own.
	 */
	private String materialCode;

	/**
	 * BigDecimal keeps decimal values exact, and the field stays null until set.
	 */
	private BigDecimal totalTime;

	private Date updateTime;

	private String updateUserId;

	private String updateUserName;

	/**
	 * The id is a String set by callers; nothing here generates it.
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

	public String getFactoryCode() {
		return factoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		this.factoryCode = factoryCode;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public BigDecimal getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(BigDecimal totalTime) {
		this.totalTime = totalTime;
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
