/*
 * Adds bill-item operations to the generic BaseService CRUD for BillItem keyed by String id:
 * lookups of enabled items by one or many bill ids, selective update by example, counting, batch
 * insert and a single-item edit.
 */
package com.selbelor.base.bill.service;

import com.selbelor.base.bill.entity.BillItem;
import com.selbelor.base.bill.entity.BillItemExample;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface BillItemService
        extends BaseService<BillItem, BillItemExample, String> {


    /**
     * 查询对账单行项目根据对账单id集合
     */
    List<BillItem> queryBillVoucherList(List<String> billHeadIds);

    /**
     * 查询对账单行项目根据对账单id
     */
    List<BillItem> queryBillVoucherList(String billHeadId);

    /**
     * 查询返利行项目根据对账单id
     */

    List<BillItem> queryRebateVoucherList(String billHeadId);

    int updateByExampleSelective(BillItem record,
            BillItemExample example);

    /**
     * Edits one item's amounts and carries them to its voucher and its bill; the edit is refused
     * once the bill is written back.
     */
    void modify(BillItem billItem, User loginUser);

    List<BillItem> getBillItemByBillId(String billId);

    int countByExample(BillItemExample example);

    void insertBatch(List<BillItem> billItems);
}
