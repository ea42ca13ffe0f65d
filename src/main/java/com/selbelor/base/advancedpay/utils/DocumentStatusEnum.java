/*
 * Pairs document states with the string codes "1" to "7" and Chinese labels; because the codes are
 * Strings, they never equal the Integer codes of AdvancedPayBillEnum.
 */
package com.selbelor.base.advancedpay.utils;

public enum DocumentStatusEnum {


    NOT_AUDITED("1","未确认"),
    BEING_AUDITED("2","正在审核"),
    AUDITED("3","已审核"),
    DISMISSAL("4","已驳回"),
    INVALID("5","已作废"),
    STATUS_REJECT("6","已拒绝"),
    STATUS_CONIRM("7","已确认");


    private String code;
    private String value;

    DocumentStatusEnum(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }


    public String getValue() {
        return value;
    }

}
