package com.selbelor.base.certification.supplierchangesheet.emum;

/**
 * Approval states of a supplier change sheet, the code is what is stored; a new sheet is 1 (the
 * column default) until it is sent for approval.
 */
public enum ApproveStatus {
    /**
     * No constant has code 1, so a status of 1 maps to none of these values, and callers must
     * handle that case.
     */
    TOAUDIT(2, "审批中"),
    AUDITED(3, "审批通过"),
    REFUSED(4, "审批拒绝");

    private Integer code;
    private String name;

    private ApproveStatus(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }
}
