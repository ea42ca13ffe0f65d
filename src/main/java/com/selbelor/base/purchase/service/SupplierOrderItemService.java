/*
 * Service contract for supplier order items. It offers BaseService CRUD plus paged current and
 * history listings, a history copy that returns an int, bulk update by example, spreadsheet
 * export, and lookups by a list of order ids, by material and of EkPOItem rows.
 */
package com.selbelor.base.purchase.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.EkPOItem;
import com.selbelor.base.purchase.entity.SupplierOrderExample;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import com.selbelor.base.purchase.entity.SupplierOrderItemExample;

import java.util.List;

public interface SupplierOrderItemService extends BaseService<SupplierOrderItem, SupplierOrderItemExample, String> {
	
	/**
	 * 查询历史订单项
	 * 
	 * @param example
	 * @return
	 */
	PageView<SupplierOrderItem> queryAllHisOrderItemByExample(SupplierOrderItemExample example);
	
	/**
	 * 根据订单id复制到历史订单项表中
	 * 
	 * @param orderHisId
	 * @param orderId
	 * @param cause
	 */
	int insertHisByOrderId(String orderHisId, String orderId, String cause);
	
	/**
	 * 查询订单项带分页
	 * @param supplierOrderItemExample
	 */
	PageView<SupplierOrderItem> querySupplierOrderItemByPage(SupplierOrderItemExample supplierOrderItemExample);

	/**
	 * 按条件修改订单项
	 * @param supplierOrderItem
	 */
	void modifyByExample(SupplierOrderItem supplierOrderItem, SupplierOrderItemExample supplierOrderItemExample);

    /**
     * The export queries take the order-level SupplierOrderExample, so items are chosen by order
     * criteria, as in the mapper methods of the same names.
     */
    public List<SupplierOrderItem> selectForExcel(SupplierOrderExample example);

    public List<SupplierOrderItem> selectForExcelByOutstandingOrder(SupplierOrderExample example);


    /**
     * 查询所有订单下的所有订单项
     *
     * @param orderIdList
     * @return
     */
    List<SupplierOrderItem> queryByOrderIdList(List<String> orderIdList);

    /**
     * Returns a plain list instead of a PageView, unlike the paged listings above.
     */
    List<SupplierOrderItem> queryAllSupplierOrderItemByMaterial(SupplierOrderItemExample example);

    List<EkPOItem> queryEkPOItem(String orderNo, String orderItemNo);
}
