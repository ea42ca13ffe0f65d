/*
 * Maps review statuses to integer codes and descriptions. NOT_AUDITED is 1 and DISMISSAL is 4, so
 * a code does not equal the constant's ordinal().
 */
package com.selbelor.base.utils;

/**
 * 单据的审核状态（编码与 advancedpay 的 DocumentStatusEnum 相同）
 */
public enum DocumentStatusUtils {

	NOT_AUDITED(1, "未确认"),

	DISMISSAL(4, "已驳回");

	private final Integer code;

	private final String desc;

	DocumentStatusUtils(Integer code, String desc) {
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
