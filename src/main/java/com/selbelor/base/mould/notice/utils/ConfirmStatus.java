/*
 * Codes 0, 1 and 2 for the confirmation state of a notice row, read through getCode.
 */
package com.selbelor.base.mould.notice.utils;

/**
 * 开模通知单行确认状态
 */
public enum ConfirmStatus {
	/** 未确认 */
	NO_CONFIRM(0),
	/** 模具供应商已确认 */
	MOULD_SUP_CONFIRM(1),
	/** 接收供应商已确认 */
	CONCEIVE_SUP_CONFIRM(2);

	private final Integer code;

	ConfirmStatus(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
