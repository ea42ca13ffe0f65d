package com.selbelor.base.product.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.product.entity.PurchaseProductCatalog;
import com.selbelor.base.product.entity.PurchaseProductCatalogExample;

/**
 * <ul>
 * <li>业务说明： 采购商城-商品类目表 Service</li>
 * </ul>
 */
public interface PurchaseProductCatalogService extends BaseService<PurchaseProductCatalog, PurchaseProductCatalogExample, String> {
	
	/**
	 * <ul>
	 * <li>根据example查询商品类目数量</li>
	 * </ul>
	 * @param example
	 * @return int
	 */
	int countByExample(PurchaseProductCatalogExample example);
	
	/**
	 * <ul>
	 * <li>根据商品id查询类目</li>
	 * </ul>
	 * @param productId
	 * @return PurchaseProductCatalog
	 */
	PurchaseProductCatalog findByProductId(String productId);

} //end class
