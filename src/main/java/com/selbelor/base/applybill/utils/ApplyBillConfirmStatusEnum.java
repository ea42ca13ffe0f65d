/*
 * Maps the four confirmation states (unconfirmed, confirmed, rejected, abolished) to integer codes
 * 0 to 3, which getConfirmStatus returns.
 */
package com.selbelor.base.applybill.utils;

public enum ApplyBillConfirmStatusEnum {

    /**
     * 未确认
     */
    STATUS_UNCONFIRM(0),

    /**
     * 已确认
     */
    STATUS_CONFIRM(1),

    /**
     * 拒绝确认
     */
    STATUS_REJECT(2),

    /**
     * 作废
     */
    STATUS_ABOLISH(3);


    private Integer confirmStatus;

    private ApplyBillConfirmStatusEnum(Integer confirmStatus) {
        this.confirmStatus = confirmStatus;
    }

    public Integer getConfirmStatus() {
        return confirmStatus;
    }
}
