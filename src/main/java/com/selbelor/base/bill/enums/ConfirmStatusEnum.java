/*
 * Pairs five confirmation states with a Chinese label and an Integer code from 0 to 4; getVelue
 * reads the label and getCode reads the code.
 */
package com.selbelor.base.bill.enums;

public enum ConfirmStatusEnum {
    /**
     * Each code is a separate object made with new Integer, so compare codes with equals, never
     * with ==.
     */
    NO_CONFIRMATION("未确认", new Integer("0")), YES_CONFIRMATION("已确认",
            new Integer("1")), REJECTED("已拒绝", new Integer("2")), INVALID("已作废",
                    new Integer("3")), REIMBURSEMENT("已发起报销",
                            new Integer("4"));

    private Integer code;
    private String velue;


    ConfirmStatusEnum(String velue, Integer code) {
        this.code = code;
        this.velue = velue;

    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getVelue() {
        return velue;
    }

    public void setVelue(String velue) {
        this.velue = velue;
    }

}
