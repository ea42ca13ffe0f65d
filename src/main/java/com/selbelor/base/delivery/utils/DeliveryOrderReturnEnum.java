/*
 * Gives its single constant, NO_RETURNED, the Integer code 0, returned by getCode.
 */
package com.selbelor.base.delivery.utils;

/**
 * 送货单行的退货状态
 */
public enum DeliveryOrderReturnEnum {

	NO_RETURNED(0);	//未退货

	private final Integer code;

	DeliveryOrderReturnEnum(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
