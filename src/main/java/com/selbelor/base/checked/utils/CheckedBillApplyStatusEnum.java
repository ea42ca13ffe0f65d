/*
 * Maps the two apply states of a checked bill to the Integer codes 0 and 1, read through
 * getStatus.
 */
package com.selbelor.base.checked.utils;

/**
 * 对账单申请状态枚举类
 */
public enum CheckedBillApplyStatusEnum {
	
	STATUS_UN_APPLY(0),
	STATUS_APPLY(1);
	
	private Integer status;
	
	private CheckedBillApplyStatusEnum(Integer status) {
		this.status = status;
	}

	public Integer getStatus() {
		return status;
	}

}
