/*
 * Assigns each status an Integer code from 1 to 5 in declaration order, so each code equals
 * ordinal() plus one.
 */
package com.selbelor.base.delivery.utils;

/**
 * 送货单、送货单行的发货状态（DELIVERY_STATUS）
 */
public enum DeliveryStatusEnum {

	UN_SENT(1),	//未发货
	ONWAY(2),	//发货在途
	ALL_RECEIVED(3),	//已收货
	TO_FACTORY(4),	//到货
	PART_RECEIVED(5);	//部分收货

	private final Integer value;

	DeliveryStatusEnum(Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}
}
