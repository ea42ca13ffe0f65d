package com.selbelor.base.product.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.product.entity.PurchaseProductInventory;
import com.selbelor.base.product.entity.PurchaseProductInventoryExample;

/**
 * <ul>
 * <li>业务说明： 采购商城-商品库存表 Service</li>
 * </ul>
 */
public interface PurchaseProductInventoryService extends BaseService<PurchaseProductInventory, PurchaseProductInventoryExample, String> {
    /**
     * 根据条件单个更新
     */
    int updateByExampleSelective(PurchaseProductInventory t, PurchaseProductInventoryExample example);

}
