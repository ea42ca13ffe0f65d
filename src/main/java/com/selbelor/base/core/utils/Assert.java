/*
 * Argument checks that throw CommonException when a condition fails. The two-argument forms use
 * the default code "500" through isTrue, and the three-argument forms use the given code.
 */
package com.selbelor.base.core.utils;

import com.selbelor.base.core.exception.CommonException;

import java.util.Collection;

import org.apache.commons.lang.StringUtils;

/**
 * 参数校验：不满足时抛出 {@link CommonException}
 */
public final class Assert {

	private Assert() {
	}

	/**
	 * Blank means null, empty or only whitespace, as StringUtils.isBlank defines it.
	 */
	public static void isNotBlank(String value, String message) {
		isTrue(StringUtils.isNotBlank(value), message);
	}

	public static void isNotBlank(String value, String message, String code) {
		if (StringUtils.isBlank(value)) {
			throw new CommonException(message, code);
		}
	}

	public static void isNotNull(Object value) {
		isNotNull(value, "参数不能为空");
	}

	public static void isNotNull(Object value, String message) {
		isTrue(value != null, message);
	}

	public static void isNotEmpty(Collection<?> value, String message) {
		// A null collection fails the same way as an empty one.
		isTrue(value != null && !value.isEmpty(), message);
	}

	public static void isNotEmpty(Collection<?> value, String message, String code) {
		if (value == null || value.isEmpty()) {
			throw new CommonException(message, code);
		}
	}

	public static void isTrue(boolean expression, String message) {
		if (!expression) {
			throw new CommonException(message);
		}
	}
}
