/*
 * Serializable record of banner clicks by one user: it pairs a banner id with a user id and keeps
 * a click figure and the time of the last click. All members are plain get/set pairs with no
 * checks.
 */
package com.selbelor.base.advertisement.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 广告轮播图点击记录
 */
public class AdBannerCtr implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String adBannerId;

	private String userId;

	private Integer clickRate;

	/**
	 * The getter returns the stored Date object and the setter keeps the caller's reference, so
	 * mutating that Date afterwards changes this record.
	 */
	private Date lastClickTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdBannerId() {
		return adBannerId;
	}

	public void setAdBannerId(String adBannerId) {
		this.adBannerId = adBannerId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public Integer getClickRate() {
		return clickRate;
	}

	public void setClickRate(Integer clickRate) {
		this.clickRate = clickRate;
	}

	public Date getLastClickTime() {
		return lastClickTime;
	}

	public void setLastClickTime(Date lastClickTime) {
		this.lastClickTime = lastClickTime;
	}
}
