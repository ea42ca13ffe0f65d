/*
 * States of an FAI borrow bill, each paired with a string code from "0" to "3" that getValue
 * returns.
 */
package com.selbelor.base.material.utils;

/**
 * FAI借用单状态
 */
public enum BorrowBillStatus {

	/** 新增 */
	NEW("0"),
	/** 审批中 */
	APPROVING("1"),
	/** 审批通过 */
	APPROVED("2"),
	/** 审批拒绝 */
	REFUSED("3");

	private final String value;

	BorrowBillStatus(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
