package com.selbelor.base.certification.common;

/**
 * Confirmation states of an audit notice; the status is what is stored.
 */
public enum ConfirmStatusEnum {
    STATUS_UNCONFIRM(0, "未确认"),
    STATUS_CONFIRM(1, "已确认"),
    STATUS_ABOLISH(2, "已作废");

    /**
     * Stored notices carry these numbers, so existing ones must stay as they are and new states
     * need new numbers.
     */
    private Integer status;
    private String name;

    private ConfirmStatusEnum(Integer status, String name) {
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
