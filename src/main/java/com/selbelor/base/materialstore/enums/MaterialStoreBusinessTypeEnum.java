/*
 * Gives business document types String codes; only DELIVERY, with code "3", is defined here.
 */
package com.selbelor.base.materialstore.enums;

/**
 * 库存流水的业务单据类型（导出时 1 领用单、2 调拨单、3 送货单）
 */
public enum MaterialStoreBusinessTypeEnum {

	/** 送货单 */
	DELIVERY("3");

	private final String value;

	MaterialStoreBusinessTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
