/*
 * Marks a purchase order valid or invalid by a stored integer, 0 for invalid and 1 for valid, with
 * Chinese labels.
 */
package com.selbelor.base.purchase.utils;

/**
 * 采购订单是否有效
 */
public enum PurchaseOrderIsEnableEnum {

	DISABLE(0, "无效"),
	ENABLE(1, "有效");

	private final Integer value;

	private final String desc;

	PurchaseOrderIsEnableEnum(Integer value, String desc) {
		this.value = value;
		this.desc = desc;
	}

	public Integer getValue() {
		return value;
	}

	public String getDesc() {
		return desc;
	}
}
