/*
 * Supplier confirmation states of a deduction bill, each holding the integer written to
 * confirmStatus: 0 unconfirmed, 1 confirmed, 2 rejected, 3 abolished.
 */
package com.selbelor.base.deduction.utils;

public enum DeductionStatusEnum {
    //供应商确认状态
    STATUS_UNCONFIRM(0),STATUS_CONFIRM(1),STATUS_REJECT(2),STATUS_ABOLISH(3)
    ;

    private Integer status;
    DeductionStatusEnum(Integer status){
        this.status = status;
    }

    public Integer getStatus() {
        return status;
    }
}
