/*
 * Gives a purchase order's receipt state its stored integer: 0 nothing received, 1 in transit, 2
 * all received.
 */
package com.selbelor.base.purchase.utils;

/**
 * 采购订单的收货状态
 */
public enum PurchaseOrderDeliveryStatusEnum {

	RECEVIED_NONE(0, "未收货"),
	ON_WAY(1, "在途"),
	RECEIVED_ALL(2, "已全部收货");

	private final Integer value;

	private final String desc;

	PurchaseOrderDeliveryStatusEnum(Integer value, String desc) {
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
