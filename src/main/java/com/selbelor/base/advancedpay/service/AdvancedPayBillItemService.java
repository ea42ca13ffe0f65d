/*
 * Declares the advanced pay bill item operations added on top of the generic BaseService add,
 * modify, query and delete methods. They cover status changes and deletions applied either to the
 * items of one bill or to the items tied to a list of checked bill ids.
 */
package com.selbelor.base.advancedpay.service;

import com.selbelor.base.advancedpay.entity.AdvancedPayBill;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItem;
import com.selbelor.base.advancedpay.entity.AdvancedPayBillItemExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface AdvancedPayBillItemService extends BaseService<AdvancedPayBillItem, AdvancedPayBillItemExample, String>{
    void updateByExampleSelective(AdvancedPayBillItem advancedPayBillItem, AdvancedPayBillItemExample advancedPayBillItemExample);

    /**
     * In the implementation, the four checkedIds methods match only enabled items whose checked
     * bill id is in the list.
     */
    void deleteAdvancedItemByCheckedIds(List<String> checkedIds);

    void abolishAdvancedItemByCheckedIds(List<String> checkedIds);

    void rejectAdvancedItemByCheckedIds(List<String> checkedIds);

    void confirmAdvancedItemByCheckedIds(List<String> checkedIds);

    int countByExample(AdvancedPayBillItemExample advancedItemExample);

    /**
     * @param advancedPayBill,
     * @param status
     * @description 更新垫款单明细的状态
     */
    void updateAdvancedPayBillItemStatus(AdvancedPayBill advancedPayBill, Integer status);

    /**
     * @param id
     * @description 根据垫款单ID删除垫款单明细
     */
    void deleteBillItemsByAdvancedId(String id);
}
