/*
 * Lists the two ways to handle a corrected delivery note, each with an int code and a description,
 * and builds a code-to-description lookup when the class loads.
 */
package com.selbelor.base.purchase.enumclass;

import java.util.HashMap;
import java.util.Map;

/**
 * 纠正送货单（删除、作废）时如何处理：RELEASE 按正常流程释放订单数量，UN_RELEASE 只改送货单本身
 */
public enum HandleDeliveryEnum {

	RELEASE(1, "释放订单数量"),
	UN_RELEASE(2, "不释放订单数量");

	/** 代码到说明 */
	public static final Map<Integer, String> mapping = new HashMap<>();

	static {
		// Runs after the constants exist and after mapping is assigned. mapping.get(1) then
		// returns RELEASE's text, and an unknown code such as 3 returns null.
		for (HandleDeliveryEnum e : values()) {
			mapping.put(e.code, e.desc);
		}
	}

	private final int code;

	private final String desc;

	HandleDeliveryEnum(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}

	public int getCode() {
		return code;
	}

	public String getDesc() {
		return desc;
	}
}
