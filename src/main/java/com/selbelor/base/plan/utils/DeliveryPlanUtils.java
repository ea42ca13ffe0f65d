/*
 * Compares delivery-plan rows by turning each into a text key and comparing keys as strings. The
 * list checks sort each side's keys, with the change reason optionally appended, so order does not
 * matter but duplicates must match in count.
 */
package com.selbelor.base.plan.utils;

import com.selbelor.base.plan.entity.PurDeliveryPlanItem;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 送货通知单的比较：同一订单、订单行、交货日（按天）、数量（及责任方）的计划视为相同
 */
public final class DeliveryPlanUtils {

	private DeliveryPlanUtils() {
	}

	/**
	 * Same key as isSamePlan, applied to supplier rows; the change reason is not compared.
	 */
	public static boolean isEqual(SupDeliveryPlanItem plan1, SupDeliveryPlanItem plan2) {
		return key(plan1.getPurOrderNo(), plan1.getPurOrderItemNo(), plan1.getDeliveryDate(), plan1.getDeliveryQuantity())
				.equals(key(plan2.getPurOrderNo(), plan2.getPurOrderItemNo(), plan2.getDeliveryDate(), plan2.getDeliveryQuantity()));
	}

	public static boolean isSamePlan(PurDeliveryPlanItem plan1, PurDeliveryPlanItem plan2) {
		return key(plan1.getPurOrderNo(), plan1.getPurOrderItemNo(), plan1.getDeliveryDate(), plan1.getDeliveryQuantity())
				.equals(key(plan2.getPurOrderNo(), plan2.getPurOrderItemNo(), plan2.getDeliveryDate(), plan2.getDeliveryQuantity()));
	}

	/**
	 * 两边的计划条数相同，且一一相同（不计顺序），责任方也相同
	 */
	public static boolean isEqualBewteenPurAndSup(List<PurDeliveryPlanItem> purPlanList, List<SupDeliveryPlanItem> supPlanList) {
		return isEqual(purPlanList, supPlanList, true);
	}

	/**
	 * 同上，不比较责任方
	 */
	public static boolean isEqualBewteenPurAndSupIgnoreReason(List<PurDeliveryPlanItem> purPlanList, List<SupDeliveryPlanItem> supPlanList) {
		return isEqual(purPlanList, supPlanList, false);
	}

	private static boolean isEqual(List<PurDeliveryPlanItem> purPlanList, List<SupDeliveryPlanItem> supPlanList, boolean withReason) {
		// A null list or a size mismatch is unequal at once, so two null lists also give false.
		if (purPlanList == null || supPlanList == null || purPlanList.size() != supPlanList.size()) {
			return false;
		}
		// Sorting makes this a multiset comparison: purchaser keys [A, A, B] match supplier keys
		// [A, B, A] but not [A, B, B].
		List<String> purKeys = purPlanList.stream().map(plan -> key(plan.getPurOrderNo(), plan.getPurOrderItemNo(),
				plan.getDeliveryDate(), plan.getDeliveryQuantity()) + (withReason ? "|" + plan.getChangeReason() : ""))
				.sorted().collect(Collectors.toList());
		List<String> supKeys = supPlanList.stream().map(plan -> key(plan.getPurOrderNo(), plan.getPurOrderItemNo(),
				plan.getDeliveryDate(), plan.getDeliveryQuantity()) + (withReason ? "|" + plan.getChangeReason() : ""))
				.sorted().collect(Collectors.toList());
		return purKeys.equals(supKeys);
	}

	private static String key(String orderNo, String orderItemNo, Date deliveryDate, BigDecimal quantity) {
		// A null order or item number becomes the text "null", and dates keep only yyyy-MM-dd, so
		// two times on the same day match. Quantities drop trailing zeros, so 10.00 and 1E+1 both
		// give "10".
		return Objects.toString(orderNo) + "|" + Objects.toString(orderItemNo) + "|"
				+ (deliveryDate == null ? "" : DateFormatUtils.format(deliveryDate, "yyyy-MM-dd")) + "|"
				+ (quantity == null ? "" : quantity.stripTrailingZeros().toPlainString());
	}
}
