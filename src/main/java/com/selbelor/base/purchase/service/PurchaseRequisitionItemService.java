/*
 * Service contract for purchase requisition item rows with String keys. It adds to BaseService
 * selective and example-based updates, freight calculation over an item list and grouping of
 * items.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItem;
import com.selbelor.base.purchase.entity.PurchaseRequisitionItemExample;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public interface PurchaseRequisitionItemService extends BaseService<PurchaseRequisitionItem, PurchaseRequisitionItemExample, String>{

    int updateByPrimaryKeySelective(PurchaseRequisitionItem purchaseRequisitionItem);

    List<PurchaseRequisitionItem> calcFreight(List<PurchaseRequisitionItem> itemList);

    int modifyByExample(PurchaseRequisitionItem bean, PurchaseRequisitionItemExample example);

    PurchaseRequisitionItem update(PurchaseRequisitionItem purchaseRequisitionItem,
            Consumer<PurchaseRequisitionItem> consumer);

    /**
     * Returns lists of items grouped under String keys.
     */
    public Map<String, List<PurchaseRequisitionItem>> groupingByConsigneeInfo(List<PurchaseRequisitionItem> itemList);
}
