package com.selbelor.base.bill.utils;

/**
 * 对账单双方的确认状态，编码与 {@link com.selbelor.base.bill.enums.ConfirmStatusEnum} 一致（已退回只用于采购方的发票状态）
 */
public enum BillStatusConfirmEnum {
	/** 未发送 */
	NO(0),
	/** 待确认 */
	STATUS_UNCONFIRM(0),
	/** 已确认 */
	STATUS_CONFIRM(1),
	/** 已拒绝 */
	STATUS_REJECT(2),
	/** 已退回 */
	STATUS_BACK(4),
	/** 已作废 */
	STATUS_ABOLISH(3);

	private final Integer code;

	BillStatusConfirmEnum(Integer code) {
		this.code = code;
	}

	/**
	 * NO and STATUS_UNCONFIRM share code 0, so a stored 0 cannot tell them apart.
	 */
	public Integer getConfirmStatus() {
		return code;
	}
}
