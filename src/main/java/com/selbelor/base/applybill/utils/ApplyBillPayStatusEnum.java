/*
 * Maps payment states to integer status codes, which getPayStatus returns.
 */
package com.selbelor.base.applybill.utils;

public enum ApplyBillPayStatusEnum {

    /**
     * 未付款
     */
    STATUS_UNPAY(0),

    /**
     * 部分付款
     */
    STATUS_PART_PAY(2),

    /**
     * 已付款
     */
    STATUS_PAY(1);


    private Integer payStatus;

    private ApplyBillPayStatusEnum(Integer payStatus) {
        this.payStatus = payStatus;
    }

    public Integer getPayStatus() {
        return payStatus;
    }
}
