/*
 * Each code repeats its constant's name, so getCode() returns the same string as name().
 */
package com.selbelor.base.delivery.web.vo;

/**
 * 送货单消息的业务类型
 */
public enum DeliveryOrderTypeEnum {

	CONFIRM_TO_FACTORY("CONFIRM_TO_FACTORY"),	//送货单到厂确认
	CONFIRM_TO_DELIVERY("CONFIRM_TO_DELIVERY");	//送货单收货确认

	private final String code;

	DeliveryOrderTypeEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
