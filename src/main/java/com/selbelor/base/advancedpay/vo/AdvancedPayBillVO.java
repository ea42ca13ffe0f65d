/*
 * Extends the AdvancedPayBill entity with the supplier Company and the bill's item list, so a
 * bill, its supplier and its lines can be passed around as one object.
 */
package com.selbelor.base.advancedpay.vo;

import com.selbelor.base.advancedpay.entity.AdvancedPayBill;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.company.entity.Company;

import java.util.List;

public class AdvancedPayBillVO extends AdvancedPayBill {

    /**
     * 供应商
     */
    private Company supCompany;

    /**
     * 预付款申请单明细
     */
    private List<AdvancedPayBillItem> advancedPayBillItemList;

    /**
     * Returns the stored list reference itself, so callers that modify it change this object's
     * list; it is null until set.
     */
    public List<AdvancedPayBillItem> getAdvancedPayBillItemList() {
        return advancedPayBillItemList;
    }

    public void setAdvancedPayBillItemList(List<AdvancedPayBillItem> advancedPayBillItemList) {
        this.advancedPayBillItemList = advancedPayBillItemList;
    }

    public Company getSupCompany() {
        return supCompany;
    }

    public void setSupCompany(Company supCompany) {
        this.supCompany = supCompany;
    }
}
