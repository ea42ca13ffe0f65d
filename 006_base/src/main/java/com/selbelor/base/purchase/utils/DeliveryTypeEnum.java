package com.selbelor.base.purchase.utils;

/**
 * 送货单的类型（送货单头 TYPE 列的值，以字符串存取）
 */
public enum DeliveryTypeEnum {

	DELIVERY("1", "送货单"),
	INVOICE("2", "发票");

	private final String value;

	private final String desc;

	DeliveryTypeEnum(String value, String desc) {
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
