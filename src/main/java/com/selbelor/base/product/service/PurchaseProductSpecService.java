package com.selbelor.base.product.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.product.entity.PurchaseProductSpec;
import com.selbelor.base.product.entity.PurchaseProductSpecExample;

/**
 * <ul>
 * <li>业务说明： 采购商城-商品规格表 Service</li>
 * </ul>
 */
public interface PurchaseProductSpecService extends BaseService<PurchaseProductSpec, PurchaseProductSpecExample, String> {
    /**
     * 根据条件单个更新
     */
    int updateByExampleSelective(PurchaseProductSpec t, PurchaseProductSpecExample example);

} //end class
