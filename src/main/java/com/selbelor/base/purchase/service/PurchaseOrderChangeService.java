/*
 * Service contract for order change records. It adds to BaseService a bulk update by example and a
 * lookup of the changes recorded for one order id.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.PurchaseOrderChange;
import com.selbelor.base.purchase.entity.PurchaseOrderChangeExample;

import java.util.List;

public interface PurchaseOrderChangeService extends BaseService<PurchaseOrderChange, PurchaseOrderChangeExample, String> {
	

	/**
	 * Redeclares the inherited delete-by-example method with the same signature.
	 */
	@Override
	void deleteByExample(PurchaseOrderChangeExample example);
	
	/**
	 * 按条件修改订单变更记录
	 */
	void modifyByExample(PurchaseOrderChange orderChange, PurchaseOrderChangeExample orderChangeExample);

	/**
	 * 根据订单ID查询变更记录列表
	 * @return
	 */
	List<PurchaseOrderChange> queryByOrderId(String orderId);
}
