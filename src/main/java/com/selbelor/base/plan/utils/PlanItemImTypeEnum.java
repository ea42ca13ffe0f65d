/*
 * Lists the kinds of plan-line change message; each constant carries a string value identical to
 * its own name, which getValue returns.
 */
package com.selbelor.base.plan.utils;

/**
 * JIT 计划行变更消息的业务类型
 */
public enum PlanItemImTypeEnum {

	PLAN_ITEM_CREATE("PLAN_ITEM_CREATE"),	//新增计划行
	PLAN_ITEM_MODITY("PLAN_ITEM_MODITY"),	//修改计划行
	PLAN_ITEM_DELETE("PLAN_ITEM_DELETE"),	//删除计划行
	PLAN_ITEM_MSG("PLAN_ITEM_MSG");	//计划行变更通知

	private final String value;

	PlanItemImTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
