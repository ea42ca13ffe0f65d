/*
 * Adds a list of checked bill lines to the page-transfer bill VO for the supplier-side edit page.
 * The list is kept by reference and is null until set, so readers must handle null.
 */
package com.selbelor.base.checked.vo;

import com.selbelor.base.checked.entity.CheckedBillItem;

import java.util.List;

/**
 * 前端页面修改对账单时使用的VO类 供应商专用
 *
 */
public class CheckedBillSupModifyVO extends CheckedBillTransVO {

    private List<CheckedBillItem> unUsedCheckedItemList;

    public List<CheckedBillItem> getUnUsedCheckedItemList() {
        return unUsedCheckedItemList;
    }

    public void setUnUsedCheckedItemList(List<CheckedBillItem> unUsedCheckedItemList) {
        this.unUsedCheckedItemList = unUsedCheckedItemList;
    }

}
