/*
 * Holds the single inter-company trade type of an order line, whose stored text value is HK, for
 * transit through Hong Kong.
 */
package com.selbelor.base.purchase.utils;

/**
 * 订单行的内部交易类型
 */
public enum PurchaseOrderInterTypeEnum {

	FOR_HK("HK", "经香港转口");

	private final String value;

	private final String desc;

	PurchaseOrderInterTypeEnum(String value, String desc) {
		this.value = value;
		this.desc = desc;
	}

	public String getValue() {
		return value;
	}

	public String getDesc() {
		return desc;
	}
}
