/*
 * Declares delivery-line operations on top of the generic BaseService for DeliveryOrderItem with
 * String keys. These are a lookup by parent delivery order id, updates by example, paged history
 * and custom queries, a history insert, and actions that take a dno and return a String.
 * deleteDelivery and toVoidDelivery also take an int type.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.core.utils.query.QueryParamWapper;
import com.selbelor.base.purchase.entity.DeliveryOrderItem;
import com.selbelor.base.purchase.entity.DeliveryOrderItemExample;

import java.util.Date;
import java.util.List;

/**
 * 送货单行（采购一方）
 */
public interface DeliveryOrderItemService extends BaseService<DeliveryOrderItem, DeliveryOrderItemExample, String> {

	List<DeliveryOrderItem> queryByDeliveryOrderId(String deliveryOrderId);

	int modifyByExample(DeliveryOrderItem deliveryOrderItem, DeliveryOrderItemExample example);

	PageView<DeliveryOrderItem> queryHisObjByPage(DeliveryOrderItemExample example);

	void updateDeliveryOrderItem(DeliveryOrderItem record, DeliveryOrderItemExample example);

	void insertHis(String hisItemId, String id, String cause, Date operateTime);

	/**
	 * Returns a raw PageView, so the compiler gives callers no element-type checking.
	 */
	PageView selectByPage(int pageNo, int pageSize, QueryParamWapper wapper);

	List<DeliveryOrderItem> selectWithSapData(DeliveryOrderItemExample example);

	void returnApprovalNum(List<DeliveryOrderItem> itemList);

	String receiptDelivery(String dno);

	String deleteDelivery(String dno,int type);

	String toVoidDelivery(String dno, int type);
}

