package com.selbelor.base.product.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExt;
import com.selbelor.base.product.entity.PurchaseUserOrderItemExtExample;

/**
 * <ul>
 * <li>业务说明： 采购商城-用户购物车物料扩展表 Service</li>
 * </ul>
 */
public interface PurchaseUserOrderItemExtService extends BaseService<PurchaseUserOrderItemExt, PurchaseUserOrderItemExtExample, String> {
	
} //end class
