/*
 * Serializable holder for a purchase catalogue head: identifier, code, name, type, status, product
 * count, and create and update times with a user id and name for each. Every field is private with
 * a plain getter and setter.
 */
package com.selbelor.base.catalogue.entity;

import java.io.Serializable;
import java.util.Date;

public class PurchaseCatalogueHead implements Serializable {

	/**
	 * A fixed version id stops Java serialization from deriving one from the class shape, so
	 * compatible field changes keep older serialized forms readable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Matched by PurchaseCatalogueHeadExample.andIdIn.
	 */
	private String id;

	/**
	 * Date is mutable and both accessors pass the same instance through, so callers sharing it see
	 * each other's changes.
	 */
	private Date createTime;

	private String createUserId;

	private String createUserName;

	/**
	 * Boxed, so null (unset) is distinct from zero.
	 */
	private Integer productNum;

	private String purchaseCatalogCode;

	private String purchaseCatalogName;

	/**
	 * Boxed Integer; PurchaseCatalogueHeadExample filters on it by equality through
	 * andPurchaseCatalogStatusEqualTo.
	 */
	private Integer purchaseCatalogStatus;

	private String purchaseCatalogType;

	/**
	 * Same mutable-Date sharing as createTime.
	 */
	private Date updateTime;

	private String updateUserId;

	private String updateUserName;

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

	public Integer getProductNum() {
		return productNum;
	}

	public void setProductNum(Integer productNum) {
		this.productNum = productNum;
	}

	public String getPurchaseCatalogCode() {
		return purchaseCatalogCode;
	}

	public void setPurchaseCatalogCode(String purchaseCatalogCode) {
		this.purchaseCatalogCode = purchaseCatalogCode;
	}

	public String getPurchaseCatalogName() {
		return purchaseCatalogName;
	}

	public void setPurchaseCatalogName(String purchaseCatalogName) {
		this.purchaseCatalogName = purchaseCatalogName;
	}

	public Integer getPurchaseCatalogStatus() {
		return purchaseCatalogStatus;
	}

	public void setPurchaseCatalogStatus(Integer purchaseCatalogStatus) {
		this.purchaseCatalogStatus = purchaseCatalogStatus;
	}

	public String getPurchaseCatalogType() {
		return purchaseCatalogType;
	}

	public void setPurchaseCatalogType(String purchaseCatalogType) {
		this.purchaseCatalogType = purchaseCatalogType;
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
