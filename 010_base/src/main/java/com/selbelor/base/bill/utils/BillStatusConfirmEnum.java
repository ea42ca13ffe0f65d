package com.selbelor.base.bill.utils;

/**
 * 对账单双方的确认状态
 */
public enum BillStatusConfirmEnum {
	/** 未发送 */
	NO(0),
	/** 待确认 */
	STATUS_UNCONFIRM(1),
	/** 已确认 */
	STATUS_CONFIRM(2),
	/** 已拒绝 */
	STATUS_REJECT(3),
	/** 已退回 */
	STATUS_BACK(4),
	/** 已作废 */
	STATUS_ABOLISH(5);

	private final Integer code;

	BillStatusConfirmEnum(Integer code) {
		this.code = code;
	}

	public Integer getConfirmStatus() {
		return code;
	}
}
