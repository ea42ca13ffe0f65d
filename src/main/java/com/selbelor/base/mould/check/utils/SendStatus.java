/*
 * Three send-state constants mapped to Integer codes 0, 1 and 2, exposed only through getCode.
 */
package com.selbelor.base.mould.check.utils;

/**
 * 盘点通知单发送状态
 */
public enum SendStatus {
	/** 未发送 */
	NOT_SEND(0),
	/** 已发送给持有供应商 */
	IS_SEND(1),
	/** 盘点结果已发送 */
	RESULT_SEND(2);

	private final Integer code;

	SendStatus(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
