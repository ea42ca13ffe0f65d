/*
 * Names the message business types for return orders, either sent to a supplier or confirmed by
 * one. Each code equals its constant name.
 */
package com.selbelor.base.purchase.utils;

/**
 * 订单类消息的业务类型：退货单发送给供应商、供应商确认退货单
 */
public enum OrderBusinessTypeEnum {

	BACK_ORDER_SEND("BACK_ORDER_SEND", "退货单发送给供应商"),
	BACK_ORDER_CONFIRM("BACK_ORDER_CONFIRM", "供应商确认退货单");

	private final String code;

	private final String desc;

	OrderBusinessTypeEnum(String code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public String getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
