/*
 * Maps the four confirm states of a checked bill to the Integer codes 0 through 3: unconfirmed,
 * confirmed, rejected and abolished.
 */
package com.selbelor.base.checked.utils;

/**
 * 对账单确认状态枚举类
 */
public enum CheckedBillConfirmStatusEnum {

	STATUS_UN_CONFIRM(0), STATUS_CONFIRM(1), STATUS_REJECT(2),
	STATUS_ABOLISH(3);

	private Integer status;

	private CheckedBillConfirmStatusEnum(Integer status) {
		this.status = status;
	}

	public Integer getStatus() {
		return status;
	}
}
