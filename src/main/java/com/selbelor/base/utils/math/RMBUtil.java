/*
 * BigDecimal.valueOf works from the double's shortest decimal string, so 0.1 converts as 0.1
 * rather than as its binary expansion.
 */
package com.selbelor.base.utils.math;

import java.math.BigDecimal;

/**
 * 人民币金额转为中文大写，见 {@link NumberMoneyConvertUtil}
 */
public final class RMBUtil {

	private RMBUtil() {
	}

	public static String convert(double amount) {
		return NumberMoneyConvertUtil.convert(BigDecimal.valueOf(amount));
	}
}
