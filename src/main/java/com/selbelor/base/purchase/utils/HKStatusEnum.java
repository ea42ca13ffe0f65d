/*
 * Gives a delivery order's Hong Kong arrival state its stored integer: 0 not arrived, 1 arrived.
 */
package com.selbelor.base.purchase.utils;

/**
 * 送货单的香港到货状态
 */
public enum HKStatusEnum {

	UN_HK(0, "未到香港"),
	HK(1, "香港到货");

	private final Integer value;

	private final String desc;

	HKStatusEnum(Integer value, String desc) {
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
