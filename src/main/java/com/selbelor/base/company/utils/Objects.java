/*
 * Null-tolerant equality, string conversion and non-null test, sharing the java.util.Objects name,
 * so imports decide which class a caller uses.
 */
package com.selbelor.base.company.utils;

import java.util.function.Supplier;

/**
 * 空值安全的比较与转字符串
 */
public final class Objects {

	private Objects() {
	}

	public static boolean equals(Object a, Object b) {
		return java.util.Objects.equals(a, b);
	}

	public static String toString(Object o, String nullDefault) {
		return java.util.Objects.toString(o, nullDefault);
	}

	public static String toString(Object o, Supplier<String> nullDefault) {
		// The supplier runs only when o is null, so the default is built lazily.
		return o != null ? o.toString() : nullDefault.get();
	}

	public static <T> boolean nonNull(T o) {
		return o != null;
	}
}
