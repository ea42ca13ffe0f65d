/*
 * Serializable record of an advertising carousel banner that holds only a string id and an Integer
 * enable flag, each behind a plain get/set pair.
 */
package com.selbelor.base.advertisement.entity;

import java.io.Serializable;

/**
 * 广告轮播图
 */
public class AdBanner implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Integer isEnable;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}
}
