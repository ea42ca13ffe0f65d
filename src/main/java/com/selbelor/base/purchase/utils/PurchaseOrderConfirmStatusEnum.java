/*
 * Fixed purchase-order confirmation statuses, each pairing a numeric code from 1 to 4 with a
 * Chinese label, where codes 3 and 4 share one label.
 */
package com.selbelor.base.purchase.utils;

public enum PurchaseOrderConfirmStatusEnum {
	UNCONFIRM(1, "供应商未确认"), 
	CONFIRM(2, "已确认"),
	ALL_REFUSE(3,"采购方未确认"),
	PART_REFUSE(4,"采购方未确认");
	
	private final Integer value;
	private final String desc;
	
	private PurchaseOrderConfirmStatusEnum(Integer value, String desc) {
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
