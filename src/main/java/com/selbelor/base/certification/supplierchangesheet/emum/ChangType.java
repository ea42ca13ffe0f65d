package com.selbelor.base.certification.supplierchangesheet.emum;

/**
 * Kinds of supplier change sheet; the code is what is stored.
 */
public enum ChangType {
    /**
     * Codes here are Strings, unlike ApproveStatus, so compare them with equals, not ==.
     */
    INFORMATION("1", "信息变更"),
    QUALIFICATION("2", "资质变更");

    private String code;
    private String name;

    private ChangType(String code, String name) {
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
