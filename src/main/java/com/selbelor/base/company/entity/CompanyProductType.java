/*
 * Serializable holder of a product type's code and description, plus an Integer flag that can be
 * null; it has no id, timestamps or logic, only accessors.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;

/**
 * 企业的一种产品类型及其认定标记
 */
public class CompanyProductType implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	private String desc;

	private Integer flag;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}
}
