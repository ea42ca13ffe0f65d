/*
 * Serializable bean holding one account group and its description, plus a row id, each behind a
 * plain getter and setter.
 */
package com.selbelor.base.supGroup.entity;

import java.io.Serializable;

/**
 * 供应商账户组与其描述的对应。
 */
public class SupGroupRef implements Serializable {

	/**
	 * Serialization version; a mismatch on deserialization makes reading earlier serialized
	 * instances fail.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String accountGroup;

	private String accountGroupDesc;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccountGroup() {
		return accountGroup;
	}

	public void setAccountGroup(String accountGroup) {
		this.accountGroup = accountGroup;
	}

	public String getAccountGroupDesc() {
		return accountGroupDesc;
	}

	public void setAccountGroupDesc(String accountGroupDesc) {
		this.accountGroupDesc = accountGroupDesc;
	}
}
