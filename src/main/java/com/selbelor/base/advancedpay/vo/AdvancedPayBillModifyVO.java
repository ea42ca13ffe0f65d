/*
 * Adds a second item list, unUsedItemList, to the bill view, held apart from the inherited
 * advancedPayBillItemList and exposed through plain accessors without checks.
 */
package com.selbelor.base.advancedpay.vo;

import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;

import java.util.List;

public class AdvancedPayBillModifyVO extends AdvancedPayBillVO{

    private List<AdvancedPayBillItem> unUsedItemList;

    public List<AdvancedPayBillItem> getUnUsedItemList() {
        return unUsedItemList;
    }

    public void setUnUsedItemList(List<AdvancedPayBillItem> unUsedItemList) {
        this.unUsedItemList = unUsedItemList;
    }
}
