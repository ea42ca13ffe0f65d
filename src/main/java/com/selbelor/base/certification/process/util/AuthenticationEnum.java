/*
 * Each constant pairs a boxed Integer code with a display name. The codes run 0 to 3 in
 * declaration order, so each code equals its ordinal(); reordering the constants breaks that match
 * but not getCode().
 */
package com.selbelor.base.certification.process.util;

/**
 * Certification states of a supplier's process (its isSend flag).
 */
public enum AuthenticationEnum {
    UNCERTIFIED(0, "未认证"),
    CERTIFICATION(1, "认证中"),
    CERTIFICATION_SUCCESS(2, "已认证"),
    AUTHENTICATION_FAILURE(3, "认证失败");

    private Integer code;
    private String name;

    private AuthenticationEnum(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }
}
