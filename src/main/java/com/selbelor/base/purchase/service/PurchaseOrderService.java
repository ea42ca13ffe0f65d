/*
 * Service contract for purchase orders that combines BaseService CRUD with the
 * ResultProcessService contract, so one implementation must supply both. It adds history copies
 * and listings, bulk updates by example, a listing without item data, and lookup by order number
 * within a company. It also covers overdue pushing and order creation from an order, a supplier
 * company and a user.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.purchase.entity.PurchaseOrderExample;
import com.selbelor.sinolifesdk.service.ResultProcessService;

public interface PurchaseOrderService extends BaseService<PurchaseOrder, PurchaseOrderExample, String>, ResultProcessService {
	
	/**
	 * 查询历史订单
	 * @param example
	 * @return
	 */
	PageView<PurchaseOrder> queryHisObjByPage(PurchaseOrderExample example);
	
	/**
	 * 按条件修改订单主体
	 * @param order
	 * @param example
	 */
	void updateByPurcahseOrder(PurchaseOrder order, PurchaseOrderExample example);
	
	/**
	 * 查询不带订单项信息的查询
	 * @param example
	 * @return
	 */
	PageView<PurchaseOrder> queryObjNoItemsByPage(PurchaseOrderExample example, String companyType, String flow, String timeType);
	
	/**
	 * 根据采购凭证号和公司id获取订单
	 * @param orderNo
	 * @param companyId
	 * @return
	 */
	PurchaseOrder queryByOrderNo(String orderNo, String companyId);

	/**
	 * 根据订单id复制一份订单到历史表中
	 * @param orderId
	 * @param newOrderId
	 */
	String insertHis(String orderId, String newOrderId);
	
	/**
	 * 超期推送
	 */
	void overduePush();

    String createPurOrder(PurchaseOrder purchaseOrder, Company supplier, User user);

    /**
     * Unlike createPurOrder, this also takes an orderId, but it still returns a String.
     * createPurOrderQixin returns nothing.
     */
    String createPurOrderJD(String orderId, PurchaseOrder purchaseOrder, Company supplier, User user);

    void createPurOrderQixin(PurchaseOrder purchaseOrder, Company supplier, User user);

}
