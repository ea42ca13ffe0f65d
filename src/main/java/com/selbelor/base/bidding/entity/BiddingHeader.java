/*
 * Serializable holder for one bidding header: every private field has a getter that returns it and
 * a setter that replaces it, with no checks, defaults or derived values. Amounts, statuses and the
 * round are Strings, dates are java.util.Date, and biddingPower links one BiddingPower object, so
 * any text or null a caller sets is kept as given.
 */
package com.selbelor.base.bidding.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 招标单头；biddingAuditstatus 2 为定标审批通过，biddingStatus 取 TenderStatusEumn 的值
 */
public class BiddingHeader implements Serializable {

	/**
	 * An explicit UID stops Java serialization from computing one from the class shape, so adding
	 * or removing fields does not by itself make earlier serialized headers unreadable; change it
	 * only when old streams must be rejected.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Matched by exact text through BiddingHeaderExample.andBiddingNoEqualTo, which throws on
	 * null, so a header with no number cannot be found that way.
	 */
	private String biddingNo;

	private String biddingName;

	private String biddingType;

	/**
	 * Held as text, not a number: callers must parse it before any arithmetic, and a non-numeric
	 * value is stored without complaint.
	 */
	private String biddingAmount;

	private String biddingCurrency;

	private String biddingSendBidder;

	private String biddingMatterId;

	private String biddingMatterName;

	private String biddingStatus;

	/**
	 * Kept as a String, so a test for the approved value must compare text; "02" or " 2" would not
	 * equal "2".
	 */
	private String biddingAuditstatus;

	/**
	 * Round number as text: sorting by this field is lexical, so "10" comes before "9" unless
	 * callers parse it first.
	 */
	private String biddingCurrentRound;

	/**
	 * The Date fields here are mutable objects stored and returned by reference, so changing a
	 * Date obtained from a getter changes this header too.
	 */
	private Date biddingEnddate;

	private Date bidSubmitDate;

	/**
	 * Each id field is held apart from its matching code and name fields; setting one never
	 * updates the others, so a caller who changes the company id must set the code and name as
	 * well.
	 */
	private String purCompanyId;

	private String purCompanyCode;

	private String purCompanyName;

	private String purUserId;

	private String purUserName;

	private String accountCode;

	private String accountSetId;

	private String accountSetName;

	private String institutionsId;

	private String institutionsName;

	/**
	 * Also a filter column in BiddingHeaderExample through andInTheOrganizationIdEqualTo, matched
	 * as exact text.
	 */
	private String inTheOrganizationId;

	private String inTheOrganizationName;

	private String departId;

	private String departName;

	private Date createTime;

	/**
	 * Links a single BiddingPower; the setter stores the given reference, the getter hands back
	 * the same object, and null is accepted.
	 */
	private BiddingPower biddingPower;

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

	public String getBiddingName() {
		return biddingName;
	}

	public void setBiddingName(String biddingName) {
		this.biddingName = biddingName;
	}

	public String getBiddingType() {
		return biddingType;
	}

	public void setBiddingType(String biddingType) {
		this.biddingType = biddingType;
	}

	public String getBiddingAmount() {
		return biddingAmount;
	}

	public void setBiddingAmount(String biddingAmount) {
		this.biddingAmount = biddingAmount;
	}

	public String getBiddingCurrency() {
		return biddingCurrency;
	}

	public void setBiddingCurrency(String biddingCurrency) {
		this.biddingCurrency = biddingCurrency;
	}

	public String getBiddingSendBidder() {
		return biddingSendBidder;
	}

	public void setBiddingSendBidder(String biddingSendBidder) {
		this.biddingSendBidder = biddingSendBidder;
	}

	public String getBiddingMatterId() {
		return biddingMatterId;
	}

	public void setBiddingMatterId(String biddingMatterId) {
		this.biddingMatterId = biddingMatterId;
	}

	public String getBiddingMatterName() {
		return biddingMatterName;
	}

	public void setBiddingMatterName(String biddingMatterName) {
		this.biddingMatterName = biddingMatterName;
	}

	public String getBiddingStatus() {
		return biddingStatus;
	}

	public void setBiddingStatus(String biddingStatus) {
		this.biddingStatus = biddingStatus;
	}

	public String getBiddingAuditstatus() {
		return biddingAuditstatus;
	}

	public void setBiddingAuditstatus(String biddingAuditstatus) {
		this.biddingAuditstatus = biddingAuditstatus;
	}

	public String getBiddingCurrentRound() {
		return biddingCurrentRound;
	}

	public void setBiddingCurrentRound(String biddingCurrentRound) {
		this.biddingCurrentRound = biddingCurrentRound;
	}

	public Date getBiddingEnddate() {
		return biddingEnddate;
	}

	public void setBiddingEnddate(Date biddingEnddate) {
		this.biddingEnddate = biddingEnddate;
	}

	public Date getBidSubmitDate() {
		return bidSubmitDate;
	}

	public void setBidSubmitDate(Date bidSubmitDate) {
		this.bidSubmitDate = bidSubmitDate;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getPurCompanyCode() {
		return purCompanyCode;
	}

	public void setPurCompanyCode(String purCompanyCode) {
		this.purCompanyCode = purCompanyCode;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getPurUserId() {
		return purUserId;
	}

	public void setPurUserId(String purUserId) {
		this.purUserId = purUserId;
	}

	public String getPurUserName() {
		return purUserName;
	}

	public void setPurUserName(String purUserName) {
		this.purUserName = purUserName;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getAccountSetId() {
		return accountSetId;
	}

	public void setAccountSetId(String accountSetId) {
		this.accountSetId = accountSetId;
	}

	public String getAccountSetName() {
		return accountSetName;
	}

	public void setAccountSetName(String accountSetName) {
		this.accountSetName = accountSetName;
	}

	public String getInstitutionsId() {
		return institutionsId;
	}

	public void setInstitutionsId(String institutionsId) {
		this.institutionsId = institutionsId;
	}

	public String getInstitutionsName() {
		return institutionsName;
	}

	public void setInstitutionsName(String institutionsName) {
		this.institutionsName = institutionsName;
	}

	public String getInTheOrganizationId() {
		return inTheOrganizationId;
	}

	public void setInTheOrganizationId(String inTheOrganizationId) {
		this.inTheOrganizationId = inTheOrganizationId;
	}

	public String getInTheOrganizationName() {
		return inTheOrganizationName;
	}

	public void setInTheOrganizationName(String inTheOrganizationName) {
		this.inTheOrganizationName = inTheOrganizationName;
	}

	public String getDepartId() {
		return departId;
	}

	public void setDepartId(String departId) {
		this.departId = departId;
	}

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public BiddingPower getBiddingPower() {
		return biddingPower;
	}

	public void setBiddingPower(BiddingPower biddingPower) {
		this.biddingPower = biddingPower;
	}
}
