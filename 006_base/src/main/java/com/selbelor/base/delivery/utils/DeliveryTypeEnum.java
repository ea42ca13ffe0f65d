package com.selbelor.base.delivery.utils;

/**
 * 单据类型（TYPE）：送货单或发票
 */
public enum DeliveryTypeEnum {

	DELIVERY(1),	//送货单
	INVOICE(2);	//发票

	private final Integer value;

	DeliveryTypeEnum(Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}
}
