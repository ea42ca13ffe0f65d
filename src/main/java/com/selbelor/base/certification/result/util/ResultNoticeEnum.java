package com.selbelor.base.certification.result.util;

/**
 * Review results of a result notice; the code is what is stored.
 */
public enum ResultNoticeEnum {
    /**
     * The codes are what confirmStatus stores, so changing one breaks matching of rows that
     * already exist.
     */
    NOT_AUDITED("0", "未审核"),
    THROUGH_AUDIT("1", "通过"),
    RECTIFICATION("2", "整改"),
    TERMINATE_AUDIT("3", "终止");

    private String code;
    private String name;

    private ResultNoticeEnum(String code, String name) {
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
