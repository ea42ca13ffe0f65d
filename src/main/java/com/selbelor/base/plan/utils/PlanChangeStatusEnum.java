/*
 * Four action codes, "1" to "4", one confirm and one change for each side; getValue returns the
 * code string.
 */
package com.selbelor.base.plan.utils;

/**
 * 送货通知单的操作：确认或变更，采购方或供应商
 */
public enum PlanChangeStatusEnum {

	SUP_CONFIRM("1"),	//供应商确认
	SUP_CHANGE("2"),	//供应商变更
	PUR_CONFIRM("3"),	//采购方确认
	PUR_CHANGE("4");	//采购方变更

	private final String value;

	PlanChangeStatusEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
