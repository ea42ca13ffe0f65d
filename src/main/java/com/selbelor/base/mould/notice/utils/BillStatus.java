package com.selbelor.base.mould.notice.utils;

/**
 * 开模通知单单据状态
 */
public enum BillStatus {
	/** 新建 */
	BUILD(0),
	/** 部分开模 */
	PART_BUILD_MOULDING(1),
	/** 开模中 */
	BUILD_MOULDING(2),
	/** 部分交模 */
	PART_MOULD_SETTLEMENT(3),
	/** 已交模 */
	MOULD_SETTLEMENT(4),
	/** 作废 */
	ABOLISH(5),
	/** 删除 */
	DELETED(6);

	/**
	 * Rows store this code, and checks compare it with equals, so compare codes rather than
	 * ordinals.
	 */
	private final Integer code;

	BillStatus(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
