/*
 * Carries one company address row as a plain serializable bean whose getters and setters read or
 * assign each field directly with no checks, so any field, including the two Integer flags, may be
 * null. CompanyAddressExample filters these rows by company id, address code, language code and
 * enable flag.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 企业地址（多语言）
 */
public class CompanyAddress implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String companyId;

	private String addressCode;

	private String languageCode;

	private String address;

	/**
	 * Kept as a nullable Integer rather than a boolean; nothing here limits its range, so any
	 * integer passes through unchanged.
	 */
	private Integer defaultAddress;

	private Integer isEnable;

	private Date createTime;

	/**
	 * Both Date setters keep the caller's Date reference, so changing that Date object afterwards
	 * also changes what this bean returns.
	 */
	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getAddressCode() {
		return addressCode;
	}

	public void setAddressCode(String addressCode) {
		this.addressCode = addressCode;
	}

	public String getLanguageCode() {
		return languageCode;
	}

	public void setLanguageCode(String languageCode) {
		this.languageCode = languageCode;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Integer getDefaultAddress() {
		return defaultAddress;
	}

	public void setDefaultAddress(Integer defaultAddress) {
		this.defaultAddress = defaultAddress;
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
