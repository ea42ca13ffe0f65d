/*
 * Publication state of a purchase order: 0 not sent, 1 sent, 2 changed but not resent, 3 changed
 * and resent. SupplierOrderServiceImpl blocks suppliers on 2.
 */
package com.selbelor.base.purchase.utils;

/**
 * 采购订单的发布状态
 */
public enum PurchaseOrderSendStatusEnum {

	NOTSEND(0, "未发布"),
	SENDED(1, "已发布"),
	UPDATE_NOTSEND(2, "变更未发布"),
	UPDATE_SENDED(3, "变更已发布");

	private final Integer value;

	private final String desc;

	PurchaseOrderSendStatusEnum(Integer value, String desc) {
		this.value = value;
		this.desc = desc;
	}

	public Integer getValue() {
		return value;
	}

	public String getDesc() {
		return desc;
	}
}
