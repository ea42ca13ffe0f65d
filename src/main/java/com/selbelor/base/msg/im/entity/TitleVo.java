/*
 * Serializable pair of a title and a count, where the count is kept as a String, so callers format
 * and parse it themselves.
 */
package com.selbelor.base.msg.im.entity;

import java.io.Serializable;

/**
 * 站内信按消息类型统计的未读数：类型名称和条数
 */
public class TitleVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;

	private String numbers;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNumbers() {
		return numbers;
	}

	public void setNumbers(String numbers) {
		this.numbers = numbers;
	}
}
