/*
 * Lists the pages a message can redirect to, each holding the page key returned by getPage. The
 * inline comments group the constants by purchaser or supplier side and by invoice and
 * billing-application flows.
 */
package com.selbelor.base.msg.im.util;

/**
 * 消息跳转的页面枚举类
 *
 */
public enum MessagePageRedirectEnum {

    //采购方
    PUR_ORDER_ITEM_SIGN_PAGE("purOrderItemSignPage"),
    PRODUCT_PLAN_JIT_PAGE("productPlanJitPage"),
    PRODUCT_PLAN_NOT_JIT_PAGE("productPlanNotJitPage"),
    BACK_ORDER_SEND("backOrderSendPage"),

    //供应商
    BACK_ORDER_CONFIRM("backOrderConfirmPage"),

    //发票
    //供应商
    CHECKED_BILL_SUP("checkedBillSupPage"),
    //采购方
    CHECKED_BILL_PUR("checkedBillPurPage"),
    //供应商
    ADVANCED_BILL_SUP("advancedBillSupPage"),
    //采购方
    ADVANCED_BILL_PUR("advancedBillPurPage"),

    //开票申请
    APPLY_BILL_SUP("applyBillSupPage"),
    APPLY_BILL_PUR("applyBillPurPage");

    /**
     * Set once by the constructor and never reassigned.
     */
    private String page;

    MessagePageRedirectEnum(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }
}
