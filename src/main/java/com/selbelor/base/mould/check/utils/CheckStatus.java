/*
 * Five fixed status constants, each mapped to an Integer code from 0 to 4 and read back only
 * through getCode.
 */
package com.selbelor.base.mould.check.utils;

/**
 * 盘点状态
 */
public enum CheckStatus {
	/** 未开始 */
	NOT_STARTED(0),
	/** 盘点中（持有供应商已确认） */
	STARTED(1),
	/** 实盘完成（结果已发送） */
	REAL_COMPLETION(2),
	/** 确认完成（采购方已确认结果） */
	CON_COMPLETION(3),
	/** 作废 */
	ABOLISH(4);

	private final Integer code;

	CheckStatus(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
