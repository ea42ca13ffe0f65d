/*
 * Carries a company's extension row, tying a company id to a factory code, as a serializable bean
 * whose setters assign values unchecked; CompanyExtExample filters these rows by company id or a
 * list of ids.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;

/**
 * 企业扩展信息
 */
public class CompanyExt implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String companyId;

	private String factoryCode;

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

	public String getFactoryCode() {
		return factoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		this.factoryCode = factoryCode;
	}
}
