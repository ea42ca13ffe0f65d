/*
 * Adds two operations to the generic BaseService CRUD for user order items: a selective update by
 * example and a bulk delete by a list of ids. Both return void, so callers get no count of
 * affected rows.
 */
package com.selbelor.base.product.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.product.entity.PurchaseUserOrderItem;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExample;

import java.util.List;

/**
 * <ul>
 * <li>业务说明： 采购商城-用户购物车物料表 Service</li>
 * </ul>
 */
public interface PurchaseUserOrderItemService extends BaseService<PurchaseUserOrderItem, PurchaseUserOrderItemExample, String> {

    void updateByExampleSelective(PurchaseUserOrderItem purchaseUserOrderItem, PurchaseUserOrderItemExample purchaseUserOrderItemExample);

    void deleteByIds(List<String> orderItemIds);
}
