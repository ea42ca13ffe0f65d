/*
 * Four mould states, each mapped to an integer code from 0 to 3 in declaration order.
 */
package com.selbelor.base.mould.master.utils;

/**
 * 模具状态（模具主数据的 mouldStatus）
 */
public enum MouldStatus {
	/** 报废 */
	ABLOISH(0),
	/** 可用 */
	USABLE(1),
	/** 迁移中 */
	MOVE(2),
	/** 维修中 */
	REPAIR(3);

	private final Integer code;

	MouldStatus(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
