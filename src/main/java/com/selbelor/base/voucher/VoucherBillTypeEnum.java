/*
 * Lists the reconciliation sources of a voucher, each tied to a fixed string code from "0" to "2"
 * that getCode returns.
 */
package com.selbelor.base.voucher;

/**
 * 凭证的对账来源
 */
public enum VoucherBillTypeEnum {
	/** 系统（SAP）凭证 */
	SYSTEM_BILL("0"),
	/** 京东对账 */
	JD_BILL("1"),
	/** 齐心对账 */
	QX_BILL("2");

	private final String code;

	VoucherBillTypeEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
