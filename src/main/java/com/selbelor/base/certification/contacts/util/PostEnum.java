/*
 * Lists the posts a contact can hold; each constant pairs a fixed numeric code from 1 to 8 with
 * its Chinese display name.
 */
package com.selbelor.base.certification.contacts.util;

public enum PostEnum {

    LEGAL_PERSON(1, "法人代表"),
    GENERAL_MANAGER(2, "总经理/总裁"),
    DIRECTOR_QUALITY(3, "质量部经理"),
    CONTACTS(4, "联系人"),
    CONTACTS_DIRECT_SUPERIOR(5, "联系人直系上级"),
    ORDER_CONTACTS(6, "订单联系人"),
    RETURN_CONTACTS(7, "退货联系人"),
    FINANCIAL_CONTACTS(8, "财务联系人");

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
