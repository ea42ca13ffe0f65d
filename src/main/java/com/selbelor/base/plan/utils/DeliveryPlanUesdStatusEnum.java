/*
 * Five string codes, "0" to "4"; SupDeliveryPlanItemServiceImpl treats UN_USED and PART_USED as
 * still open.
 */
package com.selbelor.base.plan.utils;

/**
 * 送货计划行的使用（送货）状态
 */
public enum DeliveryPlanUesdStatusEnum {

	UN_USED("0"),	//未送货
	PART_USED("1"),	//部分送货
	ALL_USED("2"),	//全部送货
	COLSE_SUCCESS("3"),	//关闭成功
	COLSE_FAIL("4");	//关闭失败

	private final String value;

	DeliveryPlanUesdStatusEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
