/*
 * Pay-condition terms, each pairing a code string equal to its constant name with a Chinese
 * description. ApplyBillUtil.converPayConditions compares incoming codes with getPayConditionsCode
 * to choose a due-date rule.
 */
package com.selbelor.base.applybill.utils;

public enum PayConditionsEnum {
    Z100("Z100", "立即付款"),
    Z101("Z101", "立即付款"),
    Z102("Z102", "货到付款"),
    Z210("Z210", "发货后10天"),
    Z215("Z215", "发货后15天"),
    Z230("Z230", "发货后30天"),
    Z260("Z260", "发货后60天"),
    Z290("Z290", "发货后90天"),
    Z315("Z315", "当月15日结"),
    Z330("Z330", "当月月底结"),
    /**
     * Only Z345, Z360, Z375, Z390 and Z33E have a due-date rule in ApplyBillUtil. The offsets from
     * the 1st of the following month are 14, 29, 44, 59 and 89 days.
     */
    Z345("Z345", "月结15天"),
    Z360("Z360", "月结30天"),
    Z375("Z375", "月结45天"),
    Z390("Z390", "月结60天"),
    Z33E("Z33E", "月结90天"),
    //期票的付款条件
    Z415("Z415", "发货后15天期票"),
    Z430("Z430", "发货后30天期票"),
    Z445("Z445", "发货后45天期票");




    /**
     * Matched with String.equals, so a code must agree exactly, including case.
     */
    private String payConditionsCode;
    private String payConditionsDesc;

    PayConditionsEnum() {
    }

    PayConditionsEnum(String payConditionsCode, String payConditionsDesc) {
        this.payConditionsCode = payConditionsCode;
        this.payConditionsDesc = payConditionsDesc;
    }

    public String getPayConditionsCode() {
        return payConditionsCode;
    }

    public void setPayConditionsCode(String payConditionsCode) {
        this.payConditionsCode = payConditionsCode;
    }

    public String getPayConditionsDesc() {
        return payConditionsDesc;
    }

    public void setPayConditionsDesc(String payConditionsDesc) {
        this.payConditionsDesc = payConditionsDesc;
    }
}
