/*
 * Service contract for supplier order BOM rows. It adds to BaseService deletion and listing by
 * order id, creation from a purchase order id, and copying an order's BOM rows into history
 * together with a cause.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.SupOrderItemBom;
import com.selbelor.base.purchase.entity.SupOrderItemBomExample;

import java.util.List;

public interface SupOrderItemBomService extends BaseService<SupOrderItemBom, SupOrderItemBomExample, String> {
    
	/**
	 * 通过订单id删除订单bom
	 * @param id
	 */
	public void deleteByOrderId(String id);
	
	/**
	 * 根据采购订单id保存bom信息
	 * @param id
	 */
	public void addByPurOrderId(String id);
	
	/**
	 * 根据订单id复制订单bom到历史表中
	 */
	public void insertHisByOrderId(String orderHisId, String orderId, String cause);

	/**
	 * 查询bom订单列表
	 * @return
	 */
	List<SupOrderItemBom> queryByOrderId(String orderId);
}
