/*
 * Labels the owner of a ladder price row with an integer code, 1 for a material-list target and 2
 * for a quote line, plus a display name.
 */
package com.selbelor.base.inquiry.enumclass;

/**
 * 阶梯报价所属：物料清单（目标）或报价行
 */
public enum InquiryLadderBelongType {

    BELONG_TO_TARGET(1, "物料清单"),
    BELONG_TO_ITEM(2, "报价行");

    private final Integer code;

    private final String name;

    InquiryLadderBelongType(Integer code, String name) {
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
