/*
 * Gives each kind of order line change its stored integer (0 unchanged, 1 added, 2 changed) plus a
 * Chinese label.
 */
package com.selbelor.base.purchase.utils;

/**
 * 订单行的变更类型
 */
public enum ChangeTypeEnum {

	OLD_ITEM(0, "原有行"),
	ADD_ITEM(1, "新增行"),
	MODIFY_ITEM(2, "变更行");

	private final Integer value;

	private final String desc;

	ChangeTypeEnum(Integer value, String desc) {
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
