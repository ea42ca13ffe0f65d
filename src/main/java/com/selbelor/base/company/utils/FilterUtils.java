/*
 * Builds a stream filter that keeps the first element for each key. Every distinctBy call has its
 * own map of keys seen.
 */
package com.selbelor.base.company.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * 流过滤的条件
 */
public final class FilterUtils {

	private FilterUtils() {
	}

	/**
	 * 只放过每个键的第一个元素
	 */
	public static <T> Predicate<T> distinctBy(Function<? super T, ?> keyExtractor) {
		Map<Object, Boolean> seen = new ConcurrentHashMap<>();
		// putIfAbsent returns null only the first time a key appears; ConcurrentHashMap rejects
		// null keys, so a null key throws.
		return t -> seen.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
	}
}
