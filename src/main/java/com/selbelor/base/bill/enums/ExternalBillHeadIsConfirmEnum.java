/*
 * Pairs four confirmation states of an external bill head with a label and a String code from "0"
 * to "3". Unlike ConfirmStatusEnum, the codes here are Strings, so compare them against String
 * values.
 */
package com.selbelor.base.bill.enums;

/**
 * 外部账单是否确认
 */
public enum ExternalBillHeadIsConfirmEnum {
    /** 未确认 */
    UNCONFIRMED("未确认", "0"),
    /** 已确认 */
    NORMAL("已确认", "1"),
    /** 发起报销 */
    INITIATE_REIMBURSEMENT("发起报销", "2"),
    /** 开票 */
    INVOICE("开票", "3");

    private String code;
    private String velue;

    ExternalBillHeadIsConfirmEnum(String velue, String code) {
        this.code = code;
        this.velue = velue;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVelue() {
        return velue;
    }

    public void setVelue(String velue) {
        this.velue = velue;
    }
}
