/*
 * Holds one constant, sent as queryExts by getSellPriceBatch; the private constructor blocks
 * instances.
 */
package com.selbelor.jd.util;

/**
 * 京东售价接口（/api/price/getSellPrice）的 queryExts 取值
 */
public final class JDApiQueryExtsUtils {

	/** 同时查询京东价、市场价、税率、税额与裸价 */
	public static final String GET_SHELL_PRICE = "Price,marketPrice,containsTax,nakedPrice";

	private JDApiQueryExtsUtils() {
	}
}
