/*
 * Business type codes for in-app messages, each code string equal to its constant name, paired
 * with a display label.
 */
package com.selbelor.base.inquiry.enumclass;

/**
 * 询报价发出的站内消息的业务类型编码
 */
public enum MessageNotify {

    INQUIRY_ORDER_PUBLISH("INQUIRY_ORDER_PUBLISH", "询价单发布"),
    INQUIRY_ORDER_QUOTE("INQUIRY_ORDER_QUOTE", "供应商报价");

    private final String code;

    private final String name;

    MessageNotify(String code, String name) {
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
