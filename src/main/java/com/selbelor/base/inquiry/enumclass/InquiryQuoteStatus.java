/*
 * Quote lifecycle codes 1 to 8 with display names; ApprovePassListener moves lines from 6 to 7 or
 * 8 on pass, or back to 2 or 5 on rejection.
 */
package com.selbelor.base.inquiry.enumclass;

/**
 * 报价状态：报价行、供应商询价单与采购方询价单共用
 */
public enum InquiryQuoteStatus {

    UNQUOTED(1, "未报价"),
    QUOTED(2, "已报价"),
    QUOTE_SECTION(3, "部分报价"),
    REQUOTE(4, "重报价"),
    REQUOTED(5, "已重报价"),
    AUDITING(6, "审批中"),
    ACCEPTED(7, "已接受"),
    REFUSED(8, "已拒绝");

    private final Integer code;

    private final String name;

    InquiryQuoteStatus(Integer code, String name) {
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
        for (InquiryQuoteStatus item : values()) {
            // The String argument is compared with each code's string form, so "7" resolves to the
            // accepted name, while null or " 7" matches nothing.
            if (String.valueOf(item.code).equals(String.valueOf(code))) {
                return item.name;
            }
        }
        return "";
    }
}
