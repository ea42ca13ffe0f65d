/*
 * Maps the four advance-payment bill states, unconfirmed through abolished, to the integer codes 0
 * to 3, which are read through getStatus.
 */
package com.selbelor.base.advancedpay.utils;

public enum AdvancedPayBillEnum {

    STATUS_UNCONFIRM(0),    // 未确认
    STATUS_CONFIRM(1),      // 已确认
    STATUS_REJECT(2),
    STATUS_ABOLISH(3);

    private Integer status;

    AdvancedPayBillEnum(Integer status) {
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
