/*
 * Maps each mould adjustment change type to the integer code returned by getValue: 0, 1 or 2.
 */
package com.selbelor.base.mould.adjust.util;

/**
 * 模具调整单变更类型
 */
public enum ChangeTypeEnum {
	/** 供应商调整（移模） */
	Change_Sup(0),
	/** 寿命调整 */
	Life_adjustment(1),
	/** 开合样调整（物料调整） */
	Opening_Stroke(2);

	private final Integer value;

	ChangeTypeEnum(Integer value) {
		this.value = value;
	}

	public Integer getValue() {
		return value;
	}
}
