/*
 * Single-method contract that turns a list of purchase order items into PurOrderItemExt records
 * holding their received quantities.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.purchase.entity.PurOrderItemExt;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;

import java.util.List;

public interface QueryReceiveQuantityService {

    //查询订单项的收货数量
    List<PurOrderItemExt> executeQuery(List<PurchaseOrderItem> targetList);
}
