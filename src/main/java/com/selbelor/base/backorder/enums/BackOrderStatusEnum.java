/*
 * Pairs each back-order status integer with its display text and looks that text up by integer.
 */
package com.selbelor.base.backorder.enums;

/**
 * 退货单状态（orderStatus）：从 SAP 导入为未发送，采购方发送给供应商，供应商确认。
 */
public enum BackOrderStatusEnum {

	UNSEND(0, "未发送"),
	SENDED(1, "已发送"),
	CONFIRM(2, "已确认");

	private final int value;
	private final String name;

	BackOrderStatusEnum(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public String getName() {
		return name;
	}

	/**
	 * 状态值对应的文字，未知的值为空串
	 */
	public static String nameOf(Integer value) {
		for (BackOrderStatusEnum status : values()) {
			// Null is tested before the unboxing comparison, which would otherwise throw, so
			// nameOf(null) falls through to the empty string.
			if (value != null && status.value == value) {
				return status.name;
			}
		}
		return "";
	}
}
