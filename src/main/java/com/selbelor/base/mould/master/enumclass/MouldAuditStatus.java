/*
 * Four approval states of mould master data, each mapped to an integer code from 0 to 3 in
 * declaration order.
 */
package com.selbelor.base.mould.master.enumclass;

/**
 * 模具主数据审核状态（approveStatus）
 */
public enum MouldAuditStatus {
	/** 未提交审核 */
	UNAUDITED(0),
	/** 审批中 */
	AUDITING(1),
	/** 审批通过 */
	AUDIT_PASS(2),
	/** 审批未通过 */
	AUDIT_REJECT(3);

	private final Integer code;

	MouldAuditStatus(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
