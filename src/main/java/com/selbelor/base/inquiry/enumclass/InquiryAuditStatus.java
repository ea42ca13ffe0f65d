/*
 * Pairs each pricing-approval state with the integer code kept on orders and a display name;
 * ApprovePassListener writes 3 on a final pass and 1 on rejection.
 */
package com.selbelor.base.inquiry.enumclass;

/**
 * 询价单的定价审批状态（1 未定价、2 审批中、3 审批通过）
 */
public enum InquiryAuditStatus {

    UNAUDITED(1, "未审批"),
    AUDITING(2, "审批中"),
    AUDIT_PASS(3, "审批通过");

    private final Integer code;

    private final String name;

    InquiryAuditStatus(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
