/*
 * Five status codes, "1" to "5" in declaration order, each with a display label; code follows
 * ordinal plus one, so ISBID has ordinal 1 and code "2".
 */
package com.selbelor.base.bidding.enums;

/**
 * 招标单与投标供应商的招标状态
 */
public enum TenderStatusEumn {

    INBID("1", "投标中"),
    ISBID("2", "已投标"),
    BIDOVER("3", "已评标"),
    ISSCALING("4", "定标中"),
    ISFINISH("5", "已定标");

    private final String value;

    private final String name;

    TenderStatusEumn(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the label; Enum.name() still gives the constant name, such as INBID.
     */
    public String getName() {
        return name;
    }
}
