/*
 * Pairs each result code string with its description; getValue returns the code, for example "200"
 * for SUCCESS.
 */
package com.selbelor.base.utils;

/**
 * 接口调用结果的编码
 */
public enum CodeEnum {

	SUCCESS("200", "成功"),

	ERROR("500", "失败");

	private final String value;

	private final String des;

	CodeEnum(String value, String des) {
		this.value = value;
		this.des = des;
	}

	public String getValue() {
		return value;
	}

	public String getDes() {
		return des;
	}
}
