/*
 * Service contract for purchase order items. On top of BaseService it copies an order's items into
 * history, deletes or updates items in bulk, and reads items by order id, by order and item
 * number, or across several orders at once.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.PurchaseOrderItem;
import com.selbelor.base.purchase.entity.PurchaseOrderItemExample;

import java.util.List;
import java.util.Map;

public interface PurchaseOrderItemService extends BaseService<PurchaseOrderItem, PurchaseOrderItemExample, String> {

	/**
	 * 查询历史订单项
	 * 
	 * @param example
	 * @return
	 */
	PageView<PurchaseOrderItem> queryHisAllObjByExample(PurchaseOrderItemExample example);

	/**
	 * 根据订单id复制到历史订单项表中
	 * 
	 * @param orderHisId
	 * @param orderId
	 * @param cause
	 */
	void insertHisByOrderId(String orderHisId, String orderId, String cause);

	/**
	 * 根据订单id删除订单项信息
	 * 
	 * @param id
	 */
	public void deleteByOrderId(String id);
	
	/**
	 * 按条件更新订单项
	 * @param purchaseOrderItem
	 * @param purchaseOrderItemExample
	 */
	void modifyByExample(PurchaseOrderItem purchaseOrderItem, PurchaseOrderItemExample purchaseOrderItemExample);
	
	/**
	 * 查询所有订单下的所有订单项
	 *
	 * @param orderIdList
	 * @return
	 */
	List<PurchaseOrderItem> queryByOrderIdList(List<String> orderIdList);

    /**
     * Returns a single item, found by the pair of order number and item number instead of by id.
     */
    PurchaseOrderItem queryByOrderItemNo(String orderNo, String orderItemNo);

    /**
     * Each result row is a map from string keys to string values, selected by a
     * PurchaseOrderItemExample.
     */
    List<Map<String, String>> queryCompanySapCodeByMaterialCode(PurchaseOrderItemExample companyMaterialRelExample);
}
