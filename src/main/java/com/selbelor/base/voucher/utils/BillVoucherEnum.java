/*
 * Pairs each bill voucher kind with a three-digit string code and a Chinese description, read
 * through the getters.
 */
package com.selbelor.base.voucher.utils;

public enum BillVoucherEnum {

    RECEIVE_GOODS("101", "收货"),
    RECEIVE_GOODS_CANCEL("102", "收货取消"),
    PURCHASE_RETURN_GOODS("122", "采购退货"),
    RETURN_GOODS_CANCEL("123", "采购退货取消"),
    RETURN_GOODS("161", "退货"),
    CANCEL_GOODS_CANCEL("162", "退货取消"),
    REBATE("666", "折让单");

    private BillVoucherEnum(String code, String voucherDesc) {
        this.code = code;
        this.voucherDesc = voucherDesc;
    }

    private String code;
    private String voucherDesc;

    public String getCode() {
        return code;
    }

    /**
     * Each enum constant is a single shared instance, so setting a code here changes it for every
     * caller in the program.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public String getVoucherDesc() {
        return voucherDesc;
    }

    public void setVoucherDesc(String voucherDesc) {
        this.voucherDesc = voucherDesc;
    }
}
