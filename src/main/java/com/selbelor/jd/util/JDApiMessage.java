/*
 * Holds the type codes passed to getMessageInfo; getValue gives the string that is sent.
 */
package com.selbelor.jd.util;

/**
 * 京东消息推送（/api/message/get）的消息类型
 */
public enum JDApiMessage {

	/** 商品价格变更 */
	CHANGE_OF_COMMODITY_PRICE("2");

	private final String value;

	JDApiMessage(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
