/*
 * Maps a stock check result to an Integer code: NO is 0, YES is 1.
 */
package com.selbelor.base.materialstore.enums;

/**
 * 库存检查结果
 */
public enum CheckStoreEnum {

	/** 不通过 */
	NO(0),
	/** 通过 */
	YES(1);

	private final Integer code;

	CheckStoreEnum(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
