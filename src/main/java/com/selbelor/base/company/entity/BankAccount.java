/*
 * Serializable record of one bank account for a companyId within a projectId. BankAccountExample
 * filters it by id, companyId, projectId, def, invalidFlag and accountName, each by equality, with
 * a list form only for id.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;

/**
 * 供应商银行账户
 */
public class BankAccount implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	/**
	 * A nullable Integer compared by exact value in the example; this class sets no allowed values
	 * for it.
	 */
	private Integer def;

	/**
	 * Kept as a String so digits stay exactly as entered: "0012" keeps its leading zeros, which a
	 * numeric type would drop.
	 */
	private String accountNo;

	private String accountName;

	private String accountBank;

	private String bankNet;

	/**
	 * privateFlag, accountType and invalidFlag are plain Strings with no fixed values here; of the
	 * three, only invalidFlag has a filter in the example.
	 */
	private String privateFlag;

	private String accountType;

	private String invalidFlag;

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

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public Integer getDef() {
		return def;
	}

	public void setDef(Integer def) {
		this.def = def;
	}

	public String getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getAccountBank() {
		return accountBank;
	}

	public void setAccountBank(String accountBank) {
		this.accountBank = accountBank;
	}

	public String getBankNet() {
		return bankNet;
	}

	public void setBankNet(String bankNet) {
		this.bankNet = bankNet;
	}

	public String getPrivateFlag() {
		return privateFlag;
	}

	public void setPrivateFlag(String privateFlag) {
		this.privateFlag = privateFlag;
	}

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getInvalidFlag() {
		return invalidFlag;
	}

	public void setInvalidFlag(String invalidFlag) {
		this.invalidFlag = invalidFlag;
	}
}
