/*
 * Carries a checked bill from the front-end page to the back end. It inherits the bill's own
 * fields and adds three lists: advance-payment bill lines, deduction bills and the bill's checked
 * lines. Each setter stores the caller's list reference and each getter returns that same
 * reference, so a change made through either side shows in both. Every list is null until set, so
 * readers must handle null as well as empty. The purchaser and supplier modify VOs each extend
 * this class with one more list.
 */
package com.selbelor.base.checked.vo;

import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.checked.entity.CheckedBill;
import com.selbelor.base.checked.entity.CheckedBillItem;
import com.selbelor.base.deduction.entity.DeductionBill;

import java.util.List;

/**
 * 前端页面传给后台的VO类
 *
 */
public class CheckedBillTransVO extends CheckedBill {

    /**
     * 预付款单据行列表
     */
    private List<AdvancedPayBillItem> advancedItemList;

    /**
     * 扣款单列表
     */
    private List<DeductionBill> deductionList;

    /**
     * 对账单行
     */
    private List<CheckedBillItem> checkedItemList;

    public List<AdvancedPayBillItem> getAdvancedItemList() {
        return advancedItemList;
    }

    public void setAdvancedItemList(List<AdvancedPayBillItem> advancedItemList) {
        this.advancedItemList = advancedItemList;
    }

    public List<DeductionBill> getDeductionList() {
        return deductionList;
    }

    public void setDeductionList(List<DeductionBill> deductionList) {
        this.deductionList = deductionList;
    }

    public List<CheckedBillItem> getCheckedItemList() {
        return checkedItemList;
    }

    public void setCheckedItemList(List<CheckedBillItem> checkedItemList) {
        this.checkedItemList = checkedItemList;
    }

}
