package com.selbelor.base.delivery.utils;

/**
 * 改动送货计划行、采购订单行在途数量的送货单操作：新建送货单加上送货数量，作废、删除、收货减去
 */
public enum DeliveryOperateEnum {

	/**
	 * Constants carry no stored code, so only name() or ordinal() identifies them.
	 */
	DELIVERY_ORDER_ADD,	//新建送货单
	DELIVERY_ORDER_CANCEL,	//作废送货单
	DELIVERY_ORDER_DELETE,	//删除送货单
	DELIVERY_ORDER_RECEIVE	//送货单收货
}
