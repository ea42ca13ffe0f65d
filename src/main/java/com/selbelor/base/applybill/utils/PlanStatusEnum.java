/*
 * Codes are boxed Integers 0 to 4, ascending in declaration order. They feed Integer criteria such
 * as andPlanStatusNotEqualTo, so compare them with equals.
 */
package com.selbelor.base.applybill.utils;

/**
 * 付款计划状态（付款申请单付款方式的 planStatus）：审核通过前不可付款，审核通过后未加入计划，
 * 采购员加入计划，主管确认计划，财务付款。新建的付款方式取表的默认值 CAN_NOT_PAY。
 */
public enum PlanStatusEnum {

	CAN_NOT_PAY(0, "不可付款"),
	UN_ADD(1, "未加入计划"),
	ADD(2, "已加入计划"),
	CONFIRM(3, "确认计划"),
	PAID(4, "已付款");

	private final Integer code;
	private final String name;

	PlanStatusEnum(Integer code, String name) {
		this.code = code;
		this.name = name;
	}

	public Integer getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
