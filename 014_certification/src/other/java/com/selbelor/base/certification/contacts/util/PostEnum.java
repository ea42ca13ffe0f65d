/*
 * Five fixed posts, each pairing a code from 1 to 5 with a Chinese display label; OTHER (code 5)
 * covers any post not listed.
 */
package com.selbelor.base.certification.contacts.util;

public enum PostEnum {
    LEGAL_PERSON(1, "法人代表"),
    SALES_DIRECTOR(2, "销售总监/经理"),
    DIRECTOR_PRODUCTION(3, "生产总监/经理"),
    DIRECTOR_QUALITY(4, "质量总监/经理"),
    OTHER(5, "其他");

    private int code;

    private String name;

    PostEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
