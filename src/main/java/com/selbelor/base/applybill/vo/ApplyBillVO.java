/*
 * Pairs an apply bill header with its item list so both travel as one object. The list is stored
 * and returned as given, and may be null.
 */
package com.selbelor.base.applybill.vo;

import com.selbelor.base.applybill.entity.ApplyBill;
import com.selbelor.base.applybill.entity.ApplyBillItem;

import java.util.List;

/**
 * 应付账单的VO
 *
 */
public class ApplyBillVO extends ApplyBill {

    /**
     * 应付账单明细列表
     */
    private List<ApplyBillItem> applyBillItemList;

    public List<ApplyBillItem> getApplyBillItemList() {
        return applyBillItemList;
    }

    public void setApplyBillItemList(List<ApplyBillItem> applyBillItemList) {
        this.applyBillItemList = applyBillItemList;
    }


}
