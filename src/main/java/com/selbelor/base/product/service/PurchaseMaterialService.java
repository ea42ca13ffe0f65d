package com.selbelor.base.product.service;

import com.selbelor.base.product.vo.PutwayVO;

/**
 * <ul>
 * <li>业务说明：
 *      根据上下架商品创建物料数据
 * </li>
 * </ul>
 */
public interface PurchaseMaterialService {

	/**
	 * <ul>
	 * <li>根据上下架商品id创建物料数据</li>
	 * </ul>
	 * @param putwayVO
	 * @return void
	 */
	void createMaterialByProductIds(PutwayVO putwayVO);
}
