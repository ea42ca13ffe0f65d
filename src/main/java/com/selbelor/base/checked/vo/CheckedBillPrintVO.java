/*
 * Extends the checked bill entity with a list of its lines for printing and export. The list is
 * stored and returned by reference, and it stays null until set.
 */
package com.selbelor.base.checked.vo;

import com.selbelor.base.checked.entity.CheckedBill;
import com.selbelor.base.checked.entity.CheckedBillItem;

import java.util.List;

/**
 * 对账单打印导出VO
 *
 */
public class CheckedBillPrintVO extends CheckedBill {

    private List<CheckedBillItem> billItemList;

    public List<CheckedBillItem> getBillItemList() {
        return billItemList;
    }

    public void setBillItemList(List<CheckedBillItem> billItemList) {
        this.billItemList = billItemList;
    }
}
