/*
 * Defines one store type, SHARE_STORE, whose String code equals its own constant name.
 */
package com.selbelor.base.materialstoresetting.enums;

/**
 * 仓库类型
 */
public enum StoreSettingStoreTypeEnum {

	/** 共享仓库 */
	SHARE_STORE("SHARE_STORE");

	private final String code;

	StoreSettingStoreTypeEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
