/*
 * Approval status codes, each pairing a string code with a display label; the single constant,
 * ADOPT_APPROVAL, has code "2".
 */
package com.selbelor.base.bidding.enums;

/**
 * 招标单的定标审批状态
 */
public enum ApprovalStatusEnum {

    ADOPT_APPROVAL("2", "审批通过");

    private final String value;

    private final String name;

    ApprovalStatusEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the label; Enum.name() would still give ADOPT_APPROVAL.
     */
    public String getName() {
        return name;
    }
}
