/*
 * Enumerates four company types, each pairing a numeric-string code with a display label that the
 * two getters return unchanged.
 */
package com.selbelor.base.company.utils;

public enum CompanyTypeEnum {
	MANUFACTURER("1", "标准件制造商"), AGENT("2", "标准件代理商"),
	CUSTOM_PARTS("3", "定制件制造商"), CUSTOM_AGENT("4","定制件代理商");

	private String code;
	private String value;
	
	CompanyTypeEnum(String code, String value) {
		this.code = code;
		this.value = value;
	}

	public String getCode() {
		return code;
	}

	public String getValue() {
		return value;
	}
}
