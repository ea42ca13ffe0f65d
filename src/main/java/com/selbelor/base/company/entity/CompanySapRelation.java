/*
 * Serializable record pairing the company in companyId with two codes, companyCode and
 * companySapCode. It also holds a copy of that company's names, address, contact, bank details,
 * payment condition and tax rate. Everything is stored as given through plain accessors: nothing
 * here checks, converts or links the fields, and createTime and updateTime are set only when a
 * caller sets them.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * SRM供应商与SAP供应商编码的对应
 */
public class CompanySapRelation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String companyId;

	/**
	 * Both codes are plain strings with no format checks; one record holds the pair for a single
	 * companyId.
	 */
	private String companyCode;

	private String companySapCode;

	/**
	 * The three name fields are independent copies; setting one does not touch the others or any
	 * company record.
	 */
	private String companyName;

	private String companyFullName;

	private String companyEnName;

	private String address;

	private String contacts;

	private String telephone;

	private String bankName;

	/**
	 * The account number is a String, so leading zeros and separators are kept exactly as set.
	 */
	private String bankAccount;

	private String bankAddress;

	/**
	 * Code and description are stored separately, and this class does not keep them in step.
	 */
	private String payConditionsCode;

	private String payConditionsDesc;

	/**
	 * Held as text rather than a number, so values such as "13%" or "0.13" are kept verbatim, and
	 * any arithmetic needs parsing first.
	 */
	private String taxRate;

	private Date createTime;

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

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanySapCode() {
		return companySapCode;
	}

	public void setCompanySapCode(String companySapCode) {
		this.companySapCode = companySapCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyFullName() {
		return companyFullName;
	}

	public void setCompanyFullName(String companyFullName) {
		this.companyFullName = companyFullName;
	}

	public String getCompanyEnName() {
		return companyEnName;
	}

	public void setCompanyEnName(String companyEnName) {
		this.companyEnName = companyEnName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankAddress() {
		return bankAddress;
	}

	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}

	public String getPayConditionsCode() {
		return payConditionsCode;
	}

	public void setPayConditionsCode(String payConditionsCode) {
		this.payConditionsCode = payConditionsCode;
	}

	public String getPayConditionsDesc() {
		return payConditionsDesc;
	}

	public void setPayConditionsDesc(String payConditionsDesc) {
		this.payConditionsDesc = payConditionsDesc;
	}

	public String getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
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
