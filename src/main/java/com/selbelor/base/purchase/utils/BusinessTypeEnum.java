/*
 * Names the message business types for supplier actions on a purchase order. Each code equals its
 * constant name, and desc is the Chinese label.
 */
package com.selbelor.base.purchase.utils;

/**
 * 消息的业务类型：供应商确认、整单退回、部分退回采购订单
 */
public enum BusinessTypeEnum {

	PO_CONFIRM("PO_CONFIRM", "供应商确认采购订单"),
	PO_ALL_BACK("PO_ALL_BACK", "供应商退回整张采购订单"),
	PO_PART_BACK("PO_PART_BACK", "供应商退回采购订单的部分行");

	private final String code;

	private final String desc;

	BusinessTypeEnum(String code, String desc) {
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
