package com.selbelor.base.product.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.product.entity.PurchaseUserCart;
import com.selbelor.base.product.entity.PurchaseUserCartExample;

/**
 * <ul>
 * <li>业务说明： 采购商城-购物车表 Service</li>
 * </ul>
 */
public interface PurchaseUserCartService extends BaseService<PurchaseUserCart, PurchaseUserCartExample, String> {

	/**
	 * <ul>
	 * <li>根据example查询购物车数量</li>
	 * </ul>
	 * @param example
	 * @return int
	 */
	int countByExample(PurchaseUserCartExample example);
} //end class
