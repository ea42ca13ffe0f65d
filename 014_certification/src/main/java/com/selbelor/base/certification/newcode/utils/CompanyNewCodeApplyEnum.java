package com.selbelor.base.certification.newcode.utils;

/**
 * States of an application for a new supplier code; the status is what is stored.
 */
public enum CompanyNewCodeApplyEnum {
    STATUS_UN_APPROVE(0, "未审批"),
    STATUS_APPROVING(1, "审批中"),
    STATUS_APPROVE_SUCCESS(2, "审批通过"),
    STATUS_APPROVE_FAIL(3, "审批拒绝"),
    STATUS_APPLY_SAP_CODE(4, "已申请SAP编码"),
    STATUS_COMPLETE(5, "已完成");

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
