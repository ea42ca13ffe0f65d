/*
 * Contract answering whether a supplier goods record has already been turned into a purchasable
 * product.
 */
package com.selbelor.comix.service;

import com.selbelor.comix.entity.QixinBaseGoodsInfo;

/**
 * 齐心商品是否已转为采购商品（由采购商品一方实现）
 */
public interface QixinProductService {

	boolean isToProduct(QixinBaseGoodsInfo qixinBaseGoodsInfo);
}
