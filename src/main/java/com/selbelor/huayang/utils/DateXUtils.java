/*
 * Formats a java.util.Date with a java.time DateTimeFormatter by viewing it in the system default
 * zone.
 */
package com.selbelor.huayang.utils;

import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;

/**
 * 以 java.time 的格式化器格式化 java.util.Date（按系统时区）
 */
public final class DateXUtils {

	private DateXUtils() {
	}

	public static String format(Date date, DateTimeFormatter formatter) {
		// A null date throws NullPointerException. The same instant can format differently on
		// hosts set to different zones.
		return date.toInstant().atZone(ZoneId.systemDefault()).format(formatter);
	}
}
