/*
 * Gives each attachment scope an integer code and a display name, where code 1 is public and code
 * 2 is private.
 */
package com.selbelor.base.inquiry.enumclass;

/**
 * 询价附件的范围：公共（整张单）或私有（某一物料）
 */
public enum InquiryFileType {

    PUBLIC(1, "公共"),
    PRIVATE(2, "私有");

    private final Integer code;

    private final String name;

    InquiryFileType(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
