package com.selbelor.base.product.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.product.entity.PurchaseUserOrder;
import com.selbelor.base.product.entity.PurchaseUserOrderExample;

/**
 * <ul>
 * <li>业务说明： 采购商城-用户购物车表 Service</li>
 * </ul>
 */
public interface PurchaseUserOrderService extends BaseService<PurchaseUserOrder, PurchaseUserOrderExample, String> {

	/**
	 * 根据订单号获取订单信息
	 * @param orderNo
	 * @return
	 */
	public PurchaseUserOrder queryByOrderNo(String orderNo);
} //end class
