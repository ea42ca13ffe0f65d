/*
 * Messages for the kinds of exception an external bill line can have.
 */
package com.selbelor.base.bill.enums;

/**
 * 外部对账单行的异常信息
 */
public enum ExternalBillHeadExceptionMessageEnum {
	/** 业务系统单据缺失 */
	BUSINESS_SYSTEM_DOCUMENT_MISSING("业务系统单据缺失"),
	/** 系统单据缺失 */
	SYSTEM_DOCUMENT_MISSING("系统单据缺失"),
	/** 金额不一致 */
	AMOUNT_MISMATCH("金额不一致");

	/**
	 * Holds the message text itself, so getCode returns words, not a number.
	 */
	private final String code;

	ExternalBillHeadExceptionMessageEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
