/*
 * Send-state codes of a bill.
 */
package com.selbelor.base.bill.utils;

/**
 * 对账单的发送状态
 */
public final class BillSendStatus {

	/** 未发送 */
	public static final Integer NO = 0;

	/**
	 * Same value as NO; both are 0.
	 */
	public static final Integer NO_INT = 0;

	/** 已发送 */
	public static final Integer YES_INT = 1;

	private BillSendStatus() {
	}
}
