/*
 * Enum of deduction bill types; getCode returns the string each constant passes its constructor.
 */
package com.selbelor.base.deduction.enums;

/**
 * 扣款单的单据类型
 */
public enum DeductionBillTypeEnum {
	/** 采购订单扣款 */
	PO("PO");

	private final String code;

	DeductionBillTypeEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
