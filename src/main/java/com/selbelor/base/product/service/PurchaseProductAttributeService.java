package com.selbelor.base.product.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.product.entity.PurchaseProductAttribute;
import com.selbelor.base.product.entity.PurchaseProductAttributeExample;

/**
 * <ul>
 * <li>业务说明： 采购商城-商品属性表 Service</li>
 * </ul>
 */
public interface PurchaseProductAttributeService extends BaseService<PurchaseProductAttribute, PurchaseProductAttributeExample, String> {

    /**
     * 根据条件单个更新
     */
    int updateByExampleSelective(PurchaseProductAttribute t, PurchaseProductAttributeExample example);
} //end class
