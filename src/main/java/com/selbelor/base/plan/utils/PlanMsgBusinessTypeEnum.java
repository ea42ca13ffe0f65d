/*
 * Holds the one business type for delivery plan messages and exposes its code string through
 * getCode.
 */
package com.selbelor.base.plan.utils;

/**
 * 送货计划消息的业务类型
 */
public enum PlanMsgBusinessTypeEnum {

	DELIVERY_PLAN_SUP_MSG("DELIVERY_PLAN_SUP_MSG");	//供应商送货计划通知

	private final String code;

	PlanMsgBusinessTypeEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
