/*
 * Serializable holder pairing a bidding matter's id with its name through plain getters and
 * setters, with no validation or defaults.
 */
package com.selbelor.base.bidding.entity;

import java.io.Serializable;

/**
 * 招标事项
 */
public class BiddingMatter implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String biddingMatterName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBiddingMatterName() {
		return biddingMatterName;
	}

	public void setBiddingMatterName(String biddingMatterName) {
		this.biddingMatterName = biddingMatterName;
	}
}
