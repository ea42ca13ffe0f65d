/*
 * Plain serializable holder of a name and a sex code; the code is a boxed Integer, so it stays
 * null when never set.
 */
package com.selbelor.base.datacleaning.dto;

import java.io.Serializable;

/**
 * OA人员的姓名与性别
 */
public class UserInfoDto implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;

	private Integer sexCode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getSexCode() {
		return sexCode;
	}

	public void setSexCode(Integer sexCode) {
		this.sexCode = sexCode;
	}
}
