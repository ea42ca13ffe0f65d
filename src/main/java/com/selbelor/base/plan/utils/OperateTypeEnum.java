package com.selbelor.base.plan.utils;

/**
 * 送货通知单的确认、拒绝从哪里发起
 */
public enum OperateTypeEnum {

	/**
	 * These constants carry no code string, so their names are their only identity.
	 */
	OPERATE_FROM_PLAN_LIST,	//送货通知单列表
	OPERATE_FROM_ORDER	//订单行
}
