/*
 * Stores a supplier's refusal on an order line as an integer: 0 none, 1 refused, 2 refusal
 * handled.
 */
package com.selbelor.base.purchase.utils;

/**
 * 供应商是否拒绝订单行的交期、价格或数量
 */
public enum IsRefuseStatusEnum {

	NO_REFUSE(0, "未拒绝"),
	REFUSE(1, "已拒绝"),
	HANDLED(2, "拒绝已处理");

	private final Integer value;

	private final String desc;

	IsRefuseStatusEnum(Integer value, String desc) {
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
