/*
 * Serializable bean carrying one string permission value through a plain getter and setter, with
 * no validation, so any string or null is stored as given.
 */
package com.selbelor.base.bidding.entity;

import java.io.Serializable;

/**
 * 招标单的权限设置
 */
public class BiddingPower implements Serializable {

	private static final long serialVersionUID = 1L;

	private String biddingTendererPower;

	public String getBiddingTendererPower() {
		return biddingTendererPower;
	}

	public void setBiddingTendererPower(String biddingTendererPower) {
		this.biddingTendererPower = biddingTendererPower;
	}
}
