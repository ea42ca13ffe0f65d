/*
 * Orders DeliveryOrderItem objects by three keys, moving to the next key only on a tie; null key
 * fields never throw.
 */
package com.selbelor.base.delivery.utils;

import com.selbelor.base.delivery.entity.DeliveryOrderItem;

import java.util.Comparator;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;

/**
 * 送货单行的顺序：按采购订单号，再按订单行号（数字大小），再按物料编码
 */
public class DeliveryOrderItemComparator implements Comparator<DeliveryOrderItem> {

	@Override
	public int compare(DeliveryOrderItem o1, DeliveryOrderItem o2) {
		// Null order numbers become empty strings, so they sort first.
		int result = StringUtils.defaultString(o1.getPurOrderNo()).compareTo(StringUtils.defaultString(o2.getPurOrderNo()));
		if (result == 0) {
			// The numeric compare puts "9" before "10"; null or non-numeric item numbers count as
			// 0.
			result = Long.compare(NumberUtils.toLong(o1.getPurOrderItemNo()), NumberUtils.toLong(o2.getPurOrderItemNo()));
		}
		if (result == 0) {
			result = StringUtils.defaultString(o1.getMaterialNo()).compareTo(StringUtils.defaultString(o2.getMaterialNo()));
		}
		return result;
	}
}
