/*
 * Maps the stored product origin codes "1", "2" and "3" to enum constants and offers static tests
 * on a raw code string. Each test calls equals on the constant's own value, so a null code fails
 * every match instead of throwing.
 */
package com.selbelor.base.product.vo;

/**
 * 商品来源（商品的 PRODUCT_ORIGIN，由此下的申请、订单的数据来源）：供应商、京东、齐心
 */
public enum ProductOriginEnum {

	SUP("1"),	//供应商商品
	JD("2"),	//京东
	QI_XIN("3");	//齐心

	private final String value;

	ProductOriginEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public static boolean isSUP(String value) {
		return SUP.value.equals(value);
	}

	public static boolean isJD(String value) {
		return JD.value.equals(value);
	}

	public static boolean isQX(String value) {
		return QI_XIN.value.equals(value);
	}

	/**
	 * 京东或齐心
	 */
	public static boolean isJQ(String value) {
		return isJD(value) || isQX(value);
	}

	/**
	 * 不是京东、齐心的商品（供应商商品或没有来源）
	 */
	public static boolean isNormal(String value) {
		// A null, blank or unknown code counts as normal, since it matches neither JD nor QI_XIN.
		return !isJQ(value);
	}
}
