/*
 * A single-method interface: updatePurchaseProductInventory receives one JD goods record and
 * returns nothing.
 */
package com.selbelor.jd.service;

import com.selbelor.jd.entity.JingdongGoodsEntityInfo;

/**
 * 按京东商品的价格更新采购商品库存的价格（由采购商品一方实现）
 */
public interface JdPurchaseProductInventoryService {

	void updatePurchaseProductInventory(JingdongGoodsEntityInfo jingdongGoodsEntityInfo);
}
