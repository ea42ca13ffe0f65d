/*
 * Supplies three business-type strings through getCode, in the String form that
 * Message.setBusinessTypeCode and MsgConfigExample.andBusinessTypeEqualTo take.
 */
package com.selbelor.base.mould.scrap.utils;

/**
 * 模具报废单的消息业务类型；每个编码即常量名
 */
public enum ScrapBusinessEnum {
	/** 供应商发送报废单 */
	SUP_SCRAP_SEND("SUP_SCRAP_SEND"),
	/** 采购方确认报废 */
	PUR_SCRAP_CONFIRM("PUR_SCRAP_CONFIRM"),
	/** 采购方驳回报废 */
	PUR_SCRAP_REJECT("PUR_SCRAP_REJECT");

	private final String code;

	ScrapBusinessEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
