/*
 * Adds a list of deduction bills to the page-transfer bill VO for the purchaser-side edit page.
 * The list is kept by reference and is null until set, so readers must handle null.
 */
package com.selbelor.base.checked.vo;

import com.selbelor.base.deduction.entity.DeductionBill;

import java.util.List;

/**
 * 前端页面修改对账单时使用的VO类 采购专用
 *
 */
public class CheckedBillPurModifyVO extends CheckedBillTransVO {

    private List<DeductionBill> unUsedDeductionBillList;

    public List<DeductionBill> getUnUsedDeductionBillList() {
        return unUsedDeductionBillList;
    }

    public void setUnUsedDeductionBillList(List<DeductionBill> unUsedDeductionBillList) {
        this.unUsedDeductionBillList = unUsedDeductionBillList;
    }

}
