/*
 * Serializable holder for one online-bidding quotation: supplier and user identity, untaxed prices
 * as BigDecimal, a price-cut percentage, an amplitude unit text, a state code and two timestamps,
 * each with a plain getter and setter. No field is derived from another here, and nothing is
 * checked when it is set.
 */
package com.selbelor.base.bidding.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 在线竞价的一次报价；quotationState 1 有效、0 作废、2 中标
 */
public class BiddingOnline implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String biddingNo;

	private String projectNo;

	private String supCompanyId;

	private String supCompanyName;

	private String supCompanySrmCode;

	private String supUserId;

	private String supUserName;

	/**
	 * BigDecimal equals also compares scale, so 10.0 and 10.00 are unequal by equals but equal by
	 * compareTo; compare prices with compareTo.
	 */
	private BigDecimal untaxedUnitPrice;

	private BigDecimal beforeUntaxedPrice;

	/**
	 * Stored as supplied: this class does not compute it from beforeUntaxedPrice and
	 * untaxedUnitPrice, and null is accepted.
	 */
	private BigDecimal priceCutPercentage;

	private String amplitudeUnit;

	/**
	 * A String state: test it by text comparison such as "1".equals(state), not as a number, and a
	 * null state matches none of the codes in the class comment.
	 */
	private String quotationState;

	/**
	 * offerTime and createTime are Date objects stored and returned by reference, so changing a
	 * Date obtained from a getter changes this object.
	 */
	private Date offerTime;

	private Date createTime;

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

	public String getProjectNo() {
		return projectNo;
	}

	public void setProjectNo(String projectNo) {
		this.projectNo = projectNo;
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

	public String getSupUserId() {
		return supUserId;
	}

	public void setSupUserId(String supUserId) {
		this.supUserId = supUserId;
	}

	public String getSupUserName() {
		return supUserName;
	}

	public void setSupUserName(String supUserName) {
		this.supUserName = supUserName;
	}

	public BigDecimal getUntaxedUnitPrice() {
		return untaxedUnitPrice;
	}

	public void setUntaxedUnitPrice(BigDecimal untaxedUnitPrice) {
		this.untaxedUnitPrice = untaxedUnitPrice;
	}

	public BigDecimal getBeforeUntaxedPrice() {
		return beforeUntaxedPrice;
	}

	public void setBeforeUntaxedPrice(BigDecimal beforeUntaxedPrice) {
		this.beforeUntaxedPrice = beforeUntaxedPrice;
	}

	public BigDecimal getPriceCutPercentage() {
		return priceCutPercentage;
	}

	public void setPriceCutPercentage(BigDecimal priceCutPercentage) {
		this.priceCutPercentage = priceCutPercentage;
	}

	public String getAmplitudeUnit() {
		return amplitudeUnit;
	}

	public void setAmplitudeUnit(String amplitudeUnit) {
		this.amplitudeUnit = amplitudeUnit;
	}

	public String getQuotationState() {
		return quotationState;
	}

	public void setQuotationState(String quotationState) {
		this.quotationState = quotationState;
	}

	public Date getOfferTime() {
		return offerTime;
	}

	public void setOfferTime(Date offerTime) {
		this.offerTime = offerTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
