package com.selbelor.base.purchase.service;

import com.selbelor.base.core.entity.PageView;
import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.purchase.entity.SupplierOrder;
import com.selbelor.base.purchase.entity.SupplierOrderExample;

import java.util.Set;

/**
 * Supplier order headers. insertHis copies an order into history and returns a String.
 */
public interface SupplierOrderService extends BaseService<SupplierOrder, SupplierOrderExample, String> {

	/**
	 * 复制订单
	 * @param orderId
	 * @param cause
	 * @return
	 */
	String insertHis(String orderId, String cause);
	
	/**
	 * 按条件修改订单
	 * @param supplierOrder
	 * @param supplierOrderExample
	 */
	void updateBySupplierOrder(SupplierOrder supplierOrder, SupplierOrderExample supplierOrderExample);
	
	/**
	 * 判断是否有新订单的函数
	 * @param orderId
	 */
	void isHaveNewOrder(String orderId);

	/**
	 * 分页查询可用的订单
	 * @param example
	 * @return
	 */
	PageView<SupplierOrder> findByPageForAvaliableOrder(SupplierOrderExample example);

	/**
	 * 判断是否采购类型相同
	 * @param orderId
	 * @return
	 */
	boolean isSameType(Set<String> orderId);
	
	/**
	 * 查询历史订单
	 * @param example
	 * @return
	 */
	PageView<SupplierOrder> queryAllHisOrderByExample(SupplierOrderExample example);

	
	
	void test();
}
