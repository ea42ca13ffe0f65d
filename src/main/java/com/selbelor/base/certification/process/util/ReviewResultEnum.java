package com.selbelor.base.certification.process.util;

/**
 * Results of a qualification audit or scene investigation; the code is what is stored.
 */
public enum ReviewResultEnum {
    /**
     * Codes run from "1" to "3"; no constant carries "0", so a stored "0" matches none of them.
     */
    AUDIT("1", "审核中"),
    ADOPT("2", "通过"),
    TERMINATION("3", "终止");

    private String code;
    private String name;

    private ReviewResultEnum(String code, String name) {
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
