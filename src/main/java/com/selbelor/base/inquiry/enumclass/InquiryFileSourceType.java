/*
 * Gives each attachment source an integer code and a display name; the material file library, code
 * 1, is the only source defined.
 */
package com.selbelor.base.inquiry.enumclass;

/**
 * 询价附件的来源
 */
public enum InquiryFileSourceType {

    EXIST_IN_MATERIAL_FILE(1, "物料文件库");

    private final Integer code;

    private final String name;

    InquiryFileSourceType(Integer code, String name) {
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
