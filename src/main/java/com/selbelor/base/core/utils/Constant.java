package com.selbelor.base.core.utils;

/**
 * 公用常量
 */
public final class Constant {

	/**
	 * Holds only static constants and is never instantiated.
	 */
	private Constant() {
	}

	/** 是 / 启用 */
	public static final Integer YES_INT = 1;

	/** 否 / 禁用 */
	public static final Integer NO_INT = 0;
}
