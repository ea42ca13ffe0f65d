package com.selbelor.base.sample.enums;

/**
 * Status of one sample of a confirmation order, in the order the purchaser and supplier move it.
 */
public enum SampleComfirmInfoStatus {
	UNSEND(0, "未发送"),

	UNCOMFIRMED(1, "待供应商确认"),

	REFUSED(2, "供应商已拒绝"),

	SAMPLE_DOING(3, "打样中"),

	WAIT_TEST(4, "待检测"),

	QUALIFIED(5, "合格"),

	UNQUALIFIED(6, "不合格"),

	OBSOLETED(7, "已作废");

	/**
	 * The int value, not the constant's position, is what info records store as status.
	 * getDesc(int) returns the first constant with a matching value, so values must stay unique.
	 */
	private final int value;
	private final String desc;

	SampleComfirmInfoStatus(int value, String desc) {
		this.value = value;
		this.desc = desc;
	}

	public int getValue() {
		return value;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * The description of the status with the given value, whichever constant it is asked of; the
	 * value itself as text when no status has it.
	 */
	public String getDesc(int value) {
		for (SampleComfirmInfoStatus status : values()) {
			if (status.value == value) {
				return status.desc;
			}
		}
		return String.valueOf(value);
	}
}
