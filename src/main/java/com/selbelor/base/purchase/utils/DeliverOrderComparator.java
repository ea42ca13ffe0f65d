/*
 * Sorts delivery lines by purchase order number as text, with null treated as empty, and then by
 * line number.
 */
package com.selbelor.base.purchase.utils;

import com.selbelor.base.purchase.entity.DeliveryOrderItem;

import java.util.Comparator;

import org.apache.commons.lang.StringUtils;

/**
 * 送货单行的排序：按采购订单号，再按订单行号（数值）
 */
public class DeliverOrderComparator implements Comparator<DeliveryOrderItem> {

	@Override
	public int compare(DeliveryOrderItem o1, DeliveryOrderItem o2) {
		int byOrder = StringUtils.defaultString(o1.getPurOrderNo()).compareTo(StringUtils.defaultString(o2.getPurOrderNo()));
		if (byOrder != 0) {
			return byOrder;
		}
		return Long.compare(number(o1.getPurOrderItemNo()), number(o2.getPurOrderItemNo()));
	}

	private static long number(String itemNo) {
		// Line numbers compare as numbers, so 9 sorts before 10. Null, empty or non-numeric line
		// numbers get Long.MAX_VALUE and sort last. The empty check is needed because
		// StringUtils.isNumeric returns true for an empty string.
		return StringUtils.isNumeric(itemNo) && !itemNo.isEmpty() ? Long.parseLong(itemNo) : Long.MAX_VALUE;
	}
}
