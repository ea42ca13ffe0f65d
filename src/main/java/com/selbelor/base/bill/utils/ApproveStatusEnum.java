/*
 * Approval states of a bill, as string codes.
 */
package com.selbelor.base.bill.utils;

/**
 * 对账单的审核状态
 */
public enum ApproveStatusEnum {
	/** 未审核 */
	NOT_AUDITED("0"),
	/** 审核中 */
	AUDITING("1"),
	/** 审核通过 */
	PASSED("2");

	private final String code;

	ApproveStatusEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
