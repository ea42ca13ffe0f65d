/*
 * Adds two null-aware helpers to Spring's ObjectUtils: one returns the first non-null argument,
 * the other tests whether a value equals any of several candidates.
 */
package com.selbelor.base.company.utils;

import java.util.Objects;

public class ObjectUtils extends org.springframework.util.ObjectUtils {

	/**
	 * Throws so that even a reflective call cannot create an instance.
	 */
	private ObjectUtils() {
		throw new AssertionError("No com.selbelor.base.company.utils.ObjectUtils.ObjectUtils() instances for you!");
	}

    /**
     * 取入参对象中第一个为非null值的对象并返回
     */

    @SafeVarargs
    public static <T, U extends T> T firstNotNull(T... objects) {
        // A null array, as from firstNotNull((Object[]) null), or an array holding only nulls
        // yields null.
        if (objects == null) return null;

        for (T obj : objects) {
            if (obj != null) {
                return obj;
            }
        }
        return null;
    }

    /**
     * 查找（避免两个或多个if-else）
     *
     * @param source  源
     * @param targets 目标
     */

    public static boolean equalsOne(Object source, Object... targets) {
        // A null source returns false even when a target is null, so equalsOne(null, null) is
        // false; otherwise targets are compared in order with Objects.equals.
        if (source == null || targets == null) {
            return false;
        }

        for (Object target : targets) {
            if (Objects.equals(target, source)) {
                return true;
            }
        }
        return false;
    }
}
