/*
 * Pairs three head states (abnormal, normal, abnormal handled) with a label and a String code from
 * "0" to "2"; the constructor takes the label first and the code second.
 */
package com.selbelor.base.bill.enums;

/**
 * 外部账单状态
 */
public enum ExternalBillHeadStatusEnum {
    /** 异常 */
    ABNORMAL("异常", "0"),
    /** 正常 */
    NORMAL("正常", "1"),
    /** 异常已处理 */
    EXCEPTION_HANDLING("异常已处理", "2");

    private String code;
    private String velue;

    ExternalBillHeadStatusEnum(String velue, String code) {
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
