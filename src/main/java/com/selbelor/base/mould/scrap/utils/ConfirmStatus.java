/*
 * Maps four states to Integer values 0 to 3, read through getValue rather than the getCode
 * accessor RepairStatus uses.
 */
package com.selbelor.base.mould.scrap.utils;

/**
 * 模具报废单确认状态
 */
public enum ConfirmStatus {
	/** 未确认 */
	NO_CONFIRM(0),
	/** 采购方已确认报废 */
	SCRAP_PUR_CONFIRM(1),
	/** 采购方已驳回 */
	REJECT(2),
	/** 已完结（报废文件已上传） */
	OVER_THE(3);

	private final Integer value;

	ConfirmStatus(Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}
}
