package com.selbelor.base.mould.life.utils;

/**
 * 模具寿命确认状态（0 未确认、1 已确认、2 已退回）
 */
public enum LifeConfirmStatus {
	/** 未确认 */
	NO_CONFIRM(0),
	/** 已退回 */
	CONFIRM_BACK(2);

	/**
	 * Numeric status code as listed in the type comment; CONFIRM_BACK carries 2.
	 */
	private final Integer code;

	LifeConfirmStatus(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
