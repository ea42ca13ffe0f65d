package com.selbelor.base.sample.enums;

/**
 * Status of a confirmation order, summed up from the statuses of its samples.
 */
public enum SampleComfirmOrderStatus {
	UNSEND(0, "未发送"),

	UNCOMFIRMORDER(1, "未认定"),

	PART_COMFIRMORDERED(2, "部分认定"),

	COMFIRMORDERED(3, "已认定"),

	OBSOLETED(4, "已作废");

	/**
	 * This value is stored as an order's orderStatus. Orders made by genSampleOrder start at 1,
	 * not 0.
	 */
	private final int value;
	private final String desc;

	SampleComfirmOrderStatus(int value, String desc) {
		this.value = value;
		this.desc = desc;
	}

	public int getValue() {
		return value;
	}

	public String getDesc() {
		return desc;
	}
}
