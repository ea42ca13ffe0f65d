/*
 * Business type tags for messages the material module sends; each constant's code is the same text
 * as its name.
 */
package com.selbelor.base.material.utils;

/**
 * 物料模块发出的消息的业务类型
 */
public enum BusinessMaterialTypeEnum {

	/** 物料设计文档发给供应商 */
	MATERIAL_FILE_TO_SUPPLIER("MATERIAL_FILE_TO_SUPPLIER");

	private final String code;

	BusinessMaterialTypeEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
