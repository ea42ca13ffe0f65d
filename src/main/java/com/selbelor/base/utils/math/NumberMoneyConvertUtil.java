/*
 * Writes an amount in Chinese capital numerals. The integer part is split into four-digit groups,
 * each spelled with digit and unit characters plus a group suffix, and the jiao and fen digits
 * follow. A run of zeros inside or between groups collapses to a single 零.
 */
package com.selbelor.base.utils.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额转为中文大写，如 1005.3 为 "壹仟零伍元叁角"，1000 为 "壹仟元整"；按分四舍五入
 */
public final class NumberMoneyConvertUtil {

	private static final String[] DIGITS = { "零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖" };

	private static final String[] UNITS = { "", "拾", "佰", "仟" };

	private static final String[] SECTIONS = { "", "万", "亿", "万亿" };

	private NumberMoneyConvertUtil() {
	}

	public static String convert(BigDecimal amount) {
		BigDecimal value = amount.setScale(2, RoundingMode.HALF_UP);
		String sign = value.signum() < 0 ? "负" : "";
		// longValueExact throws ArithmeticException when the amount in fen exceeds the range of
		// long.
		long fen = value.abs().movePointRight(2).longValueExact();
		long yuan = fen / 100;
		int jiao = (int) (fen / 10 % 10);
		int cent = (int) (fen % 10);
		// The check comes after rounding, so 0.004 and -0.001 both give "零元整" with no sign.
		if (fen == 0) {
			return "零元整";
		}
		StringBuilder text = new StringBuilder(sign);
		if (yuan > 0) {
			text.append(integerText(yuan)).append("元");
		}
		if (jiao == 0 && cent == 0) {
			return text.append("整").toString();
		}
		if (jiao > 0) {
			text.append(DIGITS[jiao]).append("角");
		} else if (yuan > 0) {
			text.append(DIGITS[0]);
		}
		if (cent > 0) {
			text.append(DIGITS[cent]).append("分");
		}
		return text.toString();
	}

	private static String integerText(long number) {
		StringBuilder text = new StringBuilder();
		int section = 0;
		boolean needZero = false;
		while (number > 0) {
			int part = (int) (number % 10000);
			if (needZero) {
				text.insert(0, DIGITS[0]);
			}
			text.insert(0, part == 0 ? "" : sectionText(part) + SECTIONS[section]);
			// A group below 1000 with a higher group above it needs a leading 零. For example,
			// 10005 gives "壹万零伍"; a group of 0 adds nothing.
			needZero = part > 0 && part < 1000;
			number /= 10000;
			section++;
		}
		return text.toString();
	}

	private static String sectionText(int part) {
		StringBuilder text = new StringBuilder();
		boolean zero = true;
		// Digits are read from the lowest. Trailing zeros add nothing, and each run of inner zeros
		// adds one 零; for example, 1005 gives "壹仟零伍".
		for (int unit = 0; part > 0; unit++, part /= 10) {
			int digit = part % 10;
			if (digit == 0) {
				if (!zero) {
					zero = true;
					text.insert(0, DIGITS[0]);
				}
			} else {
				zero = false;
				text.insert(0, DIGITS[digit] + UNITS[unit]);
			}
		}
		return text.toString();
	}
}
