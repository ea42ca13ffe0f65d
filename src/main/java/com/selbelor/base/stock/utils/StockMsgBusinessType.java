/*
 * Enum pairing each message business type with a code string and a display name.
 */
package com.selbelor.base.stock.utils;

/**
 * 安全库存发给供应商的消息业务类型；code 是消息配置与模板上的业务类型
 */
public enum StockMsgBusinessType {

    STOCK_UPDATE("STOCK_UPDATE", "安全库存更新"),
    /**
     * Its code differs from its constant name, so name() and getCode() give different strings.
     */
    Warning_Message("STOCK_WARNING", "安全库存预警");

    private final String code;
    private final String name;

    StockMsgBusinessType(String code, String name) {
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
