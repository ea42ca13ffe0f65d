/*
 * Codes for template sections; services pass getCode() to PropertyValueUtils as the type key, for
 * example TARGET_TYPE for material-list rows and ORDER_DETAIL_TYPE for line details.
 */
package com.selbelor.base.inquiry.enumclass;

/**
 * 字段定义所属的模板部分
 */
public enum PropertyDefTplType {

    ORDER_ITEM("ORDER_ITEM", "报价行"),
    TARGET_TYPE("TARGET_TYPE", "物料清单"),
    BUSI_TYPE("BUSI_TYPE", "商务条件"),
    MOULD_TYPE("MOULD_TYPE", "模具清单"),
    MOULD_DETAIL_TYPE("MOULD_DETAIL_TYPE", "模具成本明细"),
    ORDER_DETAIL_TYPE("ORDER_DETAIL_TYPE", "报价行明细");

    private final String code;

    private final String name;

    PropertyDefTplType(String code, String name) {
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
