/*
 * Each constant pairs a code string with a display label; getName returns that label, unlike the
 * built-in name(), which returns e.g. UN_APPROVAL.
 */
package com.selbelor.jd.enums;

/**
 * 京东开票申请的审批状态
 */
public enum JingDongInvoiceApprovalStatusEnum {

	/** 未提交京东 */
	UN_APPROVAL("0", "未提交"),
	/** 已提交京东审批 */
	APPROVAL("1", "审批中");

	private final String code;
	private final String name;

	JingDongInvoiceApprovalStatusEnum(String code, String name) {
		this.code = code;
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
}
