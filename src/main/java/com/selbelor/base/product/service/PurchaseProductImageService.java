package com.selbelor.base.product.service;

import com.selbelor.base.core.service.BaseService;
import com.selbelor.base.product.entity.PurchaseProductImage;
import com.selbelor.base.product.entity.PurchaseProductImageExample;

/**
 * <ul>
 * <li>业务说明： 采购商城-商品图片表 Service</li>
 * </ul>
 */
public interface PurchaseProductImageService extends BaseService<PurchaseProductImage, PurchaseProductImageExample, String> {
	
} //end class
