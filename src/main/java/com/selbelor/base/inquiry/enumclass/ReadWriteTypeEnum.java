/*
 * String codes, equal to the constant names, mark which party may read and write a template field,
 * each with a display label.
 */
package com.selbelor.base.inquiry.enumclass;

/**
 * 字段的读写方：双方都可，或仅采购方
 */
public enum ReadWriteTypeEnum {

    BOTH_TYPE("BOTH_TYPE", "采供双方"),
    PUR_TYPE("PUR_TYPE", "采购方");

    private final String code;

    private final String name;

    ReadWriteTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
