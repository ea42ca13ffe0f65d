/*
 * Enumerates the four approval states of a contract template, each pairing an integer code with a
 * display name in Chinese.
 */
package com.selbelor.base.contract.template.emum;

/**
 * 合同模板的审批状态；code 是模板上存的整数
 */
public enum AuditStatus {

    UNAUDITED(0, "未审批"),
    TOAUDIT(1, "审批中"),
    AUDITED(2, "审批通过"),
    REFUSED(3, "审批拒绝");

    private int code;
    private String name;

    AuditStatus(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
