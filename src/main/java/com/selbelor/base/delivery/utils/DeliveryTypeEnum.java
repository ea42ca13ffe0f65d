/*
 * Maps the two document types to the String codes "1" and "2", which are compared as text.
 */
package com.selbelor.base.delivery.utils;

/**
 * 单据类型（TYPE）：送货单或发票
 */
public enum DeliveryTypeEnum {

	DELIVERY("1"),	//送货单
	INVOICE("2");	//发票

	private final String value;

	DeliveryTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
