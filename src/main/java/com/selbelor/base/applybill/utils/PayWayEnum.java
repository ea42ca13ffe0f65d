/*
 * Codes are the Strings 1 to 6 in declaration order. The enum has no lookup from code to constant,
 * so callers compare getCode with equals.
 */
package com.selbelor.base.applybill.utils;

/**
 * 付款申请单的支付方式：code 存在单据的 payWay 上，name 是导出时显示的文字。
 */
public enum PayWayEnum {

	CASH("1", "现金"),
	CHEQUE("2", "支票"),
	ELECTRONIC_TRANSFER("3", "电子转帐"),
	TELEGRAPHIC_DRAFT("4", "信汇"),
	OTHER("5", "其他"),
	ACCEPT("6", "承兑");

	private final String code;
	private final String name;

	PayWayEnum(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
