/*
 * Where a reimbursement comes from.
 */
package com.selbelor.base.bill.enums;

/**
 * 报销单的业务来源
 */
public enum ReimbursementBusinessTypeEnum {
	/** 系统对账单 */
	SYSTEM_BILL(1),
	/** 外部对账单 */
	EXTERNAL_BILL(2);

	/**
	 * sendReimbursement compares the stored businessType with SYSTEM_BILL's code.
	 */
	private final Integer code;

	ReimbursementBusinessTypeEnum(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
