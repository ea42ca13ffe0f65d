/*
 * Approval states, each holding the string code that getValue returns, from new through in
 * approval to passed or refused.
 */
package com.selbelor.base.material.utils;

/**
 * 审批状态
 */
public enum ApproveStatusEnum {

	/** 新建 */
	NEW("0"),
	/** 审批中 */
	APPLYING("1"),
	/** 审批通过 */
	APPROVE_PASS("2"),
	/** 审批拒绝 */
	APPROVE_REFUSE("3");

	private final String value;

	ApproveStatusEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
