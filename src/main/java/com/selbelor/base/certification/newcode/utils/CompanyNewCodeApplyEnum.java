package com.selbelor.base.certification.newcode.utils;

/**
 * States of an application for a new supplier code; the status is what is stored.
 */
public enum CompanyNewCodeApplyEnum {
    STATUS_UN_APPROVE(1, "未审批"),
    STATUS_APPROVING(2, "审批中"),
    STATUS_APPROVE_SUCCESS(3, "审批通过"),
    STATUS_APPROVE_FAIL(4, "审批拒绝"),
    STATUS_APPLY_SAP_CODE(5, "已申请SAP编码"),
    STATUS_COMPLETE(6, "已完成");

    /**
     * Stored codes run 1 to 6 in declaration order, and the name is a Chinese label for each
     * status.
     */
    private Integer status;
    private String name;

    private CompanyNewCodeApplyEnum(Integer status, String name) {
        this.status = status;
        this.name = name;
    }

    public Integer getStatus() {
        return this.status;
    }

    public String getName() {
        return this.name;
    }
}
