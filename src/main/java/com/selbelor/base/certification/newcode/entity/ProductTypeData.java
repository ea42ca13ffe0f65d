/*
 * Serializable holder of a code, its description and an Integer flag; each is set on its own, and
 * none is checked or tied to the others.
 */
package com.selbelor.base.certification.newcode.entity;

import java.io.Serializable;

public class ProductTypeData implements Serializable {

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
