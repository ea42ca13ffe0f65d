/*
 * Serializable holder for one supplier's offer in a bidding, with the bidding number, round,
 * project and requirement type beside the supplier's identity; every value is a String that is set
 * and read without checks.
 */
package com.selbelor.base.bidding.entity;

import java.io.Serializable;

/**
 * 招标单各轮的供应商报价；isBidding 为 1 的是中标报价
 */
public class BiddingOffer implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String biddingNo;

	/**
	 * Round held as text and matched exactly by andBiddingRoundsNumberEqualTo, so "1" and "01" are
	 * different rounds.
	 */
	private String biddingRoundsNumber;

	private String projectNo;

	private String requirementTypeCode;

	/**
	 * Text flag compared by string equality, as BiddingOfferExample.andIsBiddingEqualTo does; any
	 * other text is stored as given.
	 */
	private String isBidding;

	/**
	 * Unit price kept as text, so it must be parsed before sums or comparisons; as strings, "9.5"
	 * sorts after "10".
	 */
	private String offerUnitPrice;

	private String supCompanyId;

	private String supCompanyName;

	private String supCompanySrmCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBiddingNo() {
		return biddingNo;
	}

	public void setBiddingNo(String biddingNo) {
		this.biddingNo = biddingNo;
	}

	public String getBiddingRoundsNumber() {
		return biddingRoundsNumber;
	}

	public void setBiddingRoundsNumber(String biddingRoundsNumber) {
		this.biddingRoundsNumber = biddingRoundsNumber;
	}

	public String getProjectNo() {
		return projectNo;
	}

	public void setProjectNo(String projectNo) {
		this.projectNo = projectNo;
	}

	public String getRequirementTypeCode() {
		return requirementTypeCode;
	}

	public void setRequirementTypeCode(String requirementTypeCode) {
		this.requirementTypeCode = requirementTypeCode;
	}

	public String getIsBidding() {
		return isBidding;
	}

	public void setIsBidding(String isBidding) {
		this.isBidding = isBidding;
	}

	public String getOfferUnitPrice() {
		return offerUnitPrice;
	}

	public void setOfferUnitPrice(String offerUnitPrice) {
		this.offerUnitPrice = offerUnitPrice;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}
}
