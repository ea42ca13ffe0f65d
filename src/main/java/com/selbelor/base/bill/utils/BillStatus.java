/*
 * Write-back and void states of a bill, as integer codes.
 */
package com.selbelor.base.bill.utils;

/**
 * 对账单的回写与作废状态（abolishStatus）
 */
public enum BillStatus {
	/** 未回写SAP */
	NO_WRITEBACK(0),
	/** 已回写SAP */
	YES_WRITEBACK(1),
	/** 已作废 */
	ABOLISH(2);

	private final Integer code;

	BillStatus(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
