/*
 * Serializable record that links a factory and a material to an isOpenAsp flag, together with who
 * created it and when it was created and last updated; every accessor is a plain getter or setter.
 */
package com.selbelor.base.plan.entity;

import java.io.Serializable;
import java.util.Date;

public class JitPlanDataSources implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Date createTime;

	private String createUserId;

	private String createUserName;

	private String factory;

	private String factoryName;

	/**
	 * A boxed Integer, so an unset flag reads as null, distinct from 0; this class gives no
	 * meaning to any particular value.
	 */
	private Integer isOpenAsp;

	/**
	 * createTime and lastUpdateTime are set only by callers; nothing here stamps them or keeps
	 * them in order.
	 */
	private Date lastUpdateTime;

	private String materialCode;

	private String materialName;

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

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public Integer getIsOpenAsp() {
		return isOpenAsp;
	}

	public void setIsOpenAsp(Integer isOpenAsp) {
		this.isOpenAsp = isOpenAsp;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}
}
