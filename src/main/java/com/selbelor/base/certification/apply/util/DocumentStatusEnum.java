package com.selbelor.base.certification.apply.util;

/**
 * States of a supplier application; the code is what is stored.
 */
public enum DocumentStatusEnum {
    /**
     * These codes must stay unique and unchanged because stored rows hold them. The name is only
     * the label shown to users.
     */
    NOT_AUDITED("1", "未审核"),
    BEING_AUDITED("2", "审核中"),
    AUDITED("3", "已审核"),
    DISMISSAL("4", "驳回"),
    INVALID("5", "作废");

    private String code;
    private String name;

    private DocumentStatusEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }
}
