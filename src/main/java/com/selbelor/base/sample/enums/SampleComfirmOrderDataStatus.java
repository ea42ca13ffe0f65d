package com.selbelor.base.sample.enums;

/**
 * Whether confirmation orders have been made from a sample confirmation request.
 */
public enum SampleComfirmOrderDataStatus {
	UNCOMFIRMORDER(0, "未生成认定单"),

	COMFIRMORDERED(1, "已生成认定单");

	/**
	 * This value is stored as a data row's orderStatus. genSampleOrder rejects any row that
	 * already holds 1.
	 */
	private final int value;
	private final String desc;

	SampleComfirmOrderDataStatus(int value, String desc) {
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
