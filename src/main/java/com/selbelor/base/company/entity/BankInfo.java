/*
 * Serializable pair of a bank code and name; BankInfoExample filters these only by a list of
 * bankCode values.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;

/**
 * 银行信息
 */
public class BankInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String bankCode;

	private String bankName;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
