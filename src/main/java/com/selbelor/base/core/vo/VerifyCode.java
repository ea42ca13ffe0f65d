/*
 * Records a code with its limits and the moment the object is built; fetchable measures the
 * interval from that moment.
 */
package com.selbelor.base.core.vo;

import java.io.Serializable;

/**
 * 发出的验证码（存于会话）：有效期、两次获取的最小间隔（秒）及最多可试次数
 */
public class VerifyCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String code;

	/** 有效期，秒 */
	private final int expireIn;

	/** 两次获取的最小间隔，秒 */
	private final int interval;

	/** 最多可试次数 */
	private final int maxTryTimes;

	/** 发出的时刻，毫秒 */
	private final long createTime;

	public VerifyCode(String code, Integer expireIn, Integer interval, Integer maxTryTimes) {
		this.code = code;
		this.expireIn = expireIn;
		this.interval = interval;
		this.maxTryTimes = maxTryTimes;
		this.createTime = System.currentTimeMillis();
	}

	/**
	 * @return 有效期，分钟（不足一分钟按一分钟）
	 */
	public int getValidTime() {
		// Rounds seconds up: 60 gives 1, 61 gives 2, 0 gives 0.
		return (expireIn + 59) / 60;
	}

	/**
	 * @return 距发出已过获取间隔，可以再获取新的验证码
	 */
	public boolean fetchable() {
		// 1000L keeps the product in long, so a large interval doesn't overflow int.
		return System.currentTimeMillis() - createTime >= interval * 1000L;
	}
}
