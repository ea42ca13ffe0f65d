/*
 * Enumerates paint-sample header statuses with codes 0 to 9 in declaration order; unlike the other
 * status enums, getCode returns the number and getValue returns the Chinese label.
 */
package com.selbelor.base.palette.enums;

/**
 * 油漆打样头状态枚举类
 */
public enum PaletteSummaryOrderStatus {

    UNPUBLISH(0, "未发布"),
    PUBLISHED(1, "已发布"),
    CONFIRMED(2, "已接受"),
    REFUSED(3, "已拒绝"),
    SAMPLED(4, "已送样"),
    COGNIZANCED(5, "已认定"),
    REJECTED(6, "已驳回"),
    FINISHED(7, "已终止"),
    EXPIRED(8, "已过期"),
    OBSOLETED(9, "已作废");

    private final int code;
    private final String value;

    PaletteSummaryOrderStatus(int code, String value) {
        this.code = code;
        this.value = value;
    }

    public int getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
