/*
 * Deprecated mapping from each redirect constant to its page identifier string, read through
 * getPage. Each constant is built once by the private constructor, and the string stays fixed
 * after that.
 */
package com.selbelor.base.msg.im.util;

@Deprecated
public enum MessagePageRedirectEnum {

    PUR_ORDER_ITEM_SIGN_PAGE("purOrderItemSignPage"),PRODUCT_PLAN_JIT_PAGE("productPlanJitPage"),
    PRODUCT_PLAN_NOT_JIT_PAGE("productPlanNotJitPage"),BACK_ORDER_SEND("backOrderSendPage"),
    BACK_ORDER_CONFIRM("backOrderConfirmPage"),CHECKED_BILL_SUP("checkedBillSupPage"),
    CHECKED_BILL_PUR("checkedBillPurPage"),ADVANCED_BILL_SUP("advancedBillSupPage"),
    ADVANCED_BILL_PUR("advancedBillPurPage"),APPLY_BILL_SUP("applyBillSupPage"),
    APPLY_BILL_PUR("applyBillPurPage");

    private String page;

    private MessagePageRedirectEnum(String page) {
        this.page = page;
    }

    public String getPage() {
        return page;
    }
}
