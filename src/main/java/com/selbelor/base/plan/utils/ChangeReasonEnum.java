/*
 * Two reason codes, PUR stored as "1" and SUP as "2"; getValue returns that string.
 */
package com.selbelor.base.plan.utils;

/**
 * 送货通知单变更的责任方
 */
public enum ChangeReasonEnum {

	PUR("1"),	//采购方
	SUP("2");	//供应商

	private final String value;

	ChangeReasonEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
