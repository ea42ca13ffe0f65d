/*
 * Maps five constants to fixed Integer codes 0 through 4, read through getCode, so a stored
 * integer can be matched to a named state.
 */
package com.selbelor.base.mould.repair.utils;

/**
 * 模具维修工单状态
 */
public enum RepairStatus {
	/** 未确认 */
	NO_CONFIRM(0),
	/** 采购方已确认 */
	PUR_CONFIRM(1),
	/** 维修完成 */
	SUP_CONFIRM(2),
	/** 作废 */
	ABOLISH(3),
	/** 采购方拒绝（关闭） */
	PUR_REJECT(4);

	private final Integer code;

	RepairStatus(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
