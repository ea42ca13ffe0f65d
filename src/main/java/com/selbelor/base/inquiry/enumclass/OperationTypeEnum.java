/*
 * Codes 0 to 2 for the purchaser's decision on a quote line, with a name lookup and a test for
 * whether a decision was made.
 */
package com.selbelor.base.inquiry.enumclass;

/**
 * 采购方对报价行的操作，也用作模具清单的行状态
 */
public enum OperationTypeEnum {

    NO_OPERATION(0, "未操作"),
    ACCEPTED(1, "接受"),
    REFUSED(2, "拒绝");

    private final Integer code;

    private final String name;

    OperationTypeEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 按编码取名称，找不到时返回空串
     */
    public static String getNameByCode(String code) {
        for (OperationTypeEnum item : values()) {
            if (String.valueOf(item.code).equals(String.valueOf(code))) {
                return item.name;
            }
        }
        return "";
    }

    /**
     * 定价操作：接受或拒绝
     */
    public static boolean isPricingOperation(Integer operation) {
        // Calling equals on the constants' codes means a null operation returns false, and so does
        // 0, which is no operation.
        return ACCEPTED.code.equals(operation) || REFUSED.code.equals(operation);
    }
}
