/*
 * Confirmation states of a letter, each tied to the Integer code stored as the letter's confirm
 * status.
 */
package com.selbelor.base.letter.util;

/**
 * 询证函的确认状态
 */
public enum LetterStatus {
	/** 未确认 */
	NO_CONFIRM(0),
	/** 供应商已确认 */
	SUP_CONFIRM(1),
	/** 采购方已确认 */
	PUR_CONFIRM(2),
	/** 采购方退回 */
	PUR_BACK(3);

	private final Integer code;

	LetterStatus(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
