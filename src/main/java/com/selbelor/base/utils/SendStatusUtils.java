/*
 * Maps publish statuses to integer codes 0 to 3 with descriptions. Each code equals the constant's
 * ordinal(); for example, CHANGED_SENDED is 3.
 */
package com.selbelor.base.utils;

/**
 * 单据的发布状态
 */
public enum SendStatusUtils {

	UN_SEND(0, "未发布"),

	SENDED(1, "已发布"),

	CHANGED_UN_SEND(2, "变更未发布"),

	CHANGED_SENDED(3, "变更已发布");

	private final Integer code;

	private final String desc;

	SendStatusUtils(Integer code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public Integer getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
