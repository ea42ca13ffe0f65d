/*
 * Enum of BinaryOperator<BigDecimal> operations for amounts; each constant swaps a null operand
 * for zero before adding, subtracting or multiplying, so apply never returns null.
 */
package com.selbelor.base.company.functional;

import java.math.BigDecimal;
import java.util.function.BinaryOperator;

/**
 * 金额的加、减、乘；null 按 0 计
 */
public enum BigDecimalFunction implements BinaryOperator<BigDecimal> {

	ADD {
		@Override
		public BigDecimal apply(BigDecimal a, BigDecimal b) {
			return zeroIfNull(a).add(zeroIfNull(b));
		}
	},

	SUBTRACT {
		@Override
		public BigDecimal apply(BigDecimal a, BigDecimal b) {
			return zeroIfNull(a).subtract(zeroIfNull(b));
		}
	},

	/**
	 * A null factor counts as zero, so MULTIPLY.apply(null, 5) gives 0.
	 */
	MULTIPLY {
		@Override
		public BigDecimal apply(BigDecimal a, BigDecimal b) {
			return zeroIfNull(a).multiply(zeroIfNull(b));
		}
	};

	private static BigDecimal zeroIfNull(BigDecimal value) {
		return value == null ? BigDecimal.ZERO : value;
	}
}
