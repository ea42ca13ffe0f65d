/*
 * Integer codes 1 and 2 with display names for the two quoting modes, plus a reverse lookup from
 * code to name.
 */
package com.selbelor.base.inquiry.enumclass;

/**
 * 报价方式：常规报价按一个未税单价，阶梯报价按数量等级各报一价
 */
public enum InquiryQuoteLadderType {

    CONVENTIONAL_QUOTE(1, "常规报价"),
    LADDER_QUOTE(2, "阶梯报价");

    private final Integer code;

    private final String name;

    InquiryQuoteLadderType(Integer code, String name) {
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
    public static String getNameByCode(Integer code) {
        for (InquiryQuoteLadderType item : values()) {
            // Both sides are compared as strings, so code 2 yields the ladder name, while a null
            // code becomes "null" and matches nothing.
            if (String.valueOf(item.code).equals(String.valueOf(code))) {
                return item.name;
            }
        }
        return "";
    }
}
