/*
 * Lowercase string codes for the data types a field definition may declare, each with a display
 * label; three types are listed.
 */
package com.selbelor.base.inquiry.enumclass;

/**
 * 字段定义的数据类型（PropertyValueUtils 按它校验和转换值）
 */
public enum PropertyDefType {

    DIC_GROUP("dic_group", "数据字典"),
    DATE("date", "日期"),
    BUTTON("button", "按钮");

    private final String code;

    private final String name;

    PropertyDefType(String code, String name) {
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
