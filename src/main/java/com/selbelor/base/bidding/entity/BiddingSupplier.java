/*
 * Serializable row for one supplier attached to a bidding, with plain getters and setters and no
 * checks, so any field may be null. Its bidding number, company id and status can be filtered
 * through BiddingSupplierExample, and rows are saved, updated by id or bulk-updated by example
 * through BiddingSupplierService.
 */
package com.selbelor.base.bidding.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 招标单邀请的供应商
 */
public class BiddingSupplier implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key; modifyObj rejects a blank value, and biddingFromPurchaseRequisition passes
	 * suppliers on without filling it.
	 */
	private String id;

	/**
	 * Overwritten with the header's generated number when saved through
	 * biddingFromPurchaseRequisition, whatever value it held before.
	 */
	private String biddingNo;

	/**
	 * Matched by andSupCompanyIdEqualTo to select one company's supplier rows.
	 */
	private String supCompanyId;

	private String supCompanyName;

	private String supCompanySrmCode;

	private String supplierTemporaryCode;

	private String partnerRoleCode;

	/**
	 * Kept as a string code, not a boolean.
	 */
	private String isPayMoney;

	private String bankAttachment;

	private String supBidding;

	/**
	 * String code matched by andSupBiddingStatusEqualTo; a status change across many rows goes
	 * through modifyObjSup.
	 */
	private String supBiddingStatus;

	private Date lastUpdateTime;

	private String lastUpdateUser;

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

	public String getSupplierTemporaryCode() {
		return supplierTemporaryCode;
	}

	public void setSupplierTemporaryCode(String supplierTemporaryCode) {
		this.supplierTemporaryCode = supplierTemporaryCode;
	}

	public String getPartnerRoleCode() {
		return partnerRoleCode;
	}

	public void setPartnerRoleCode(String partnerRoleCode) {
		this.partnerRoleCode = partnerRoleCode;
	}

	public String getIsPayMoney() {
		return isPayMoney;
	}

	public void setIsPayMoney(String isPayMoney) {
		this.isPayMoney = isPayMoney;
	}

	public String getBankAttachment() {
		return bankAttachment;
	}

	public void setBankAttachment(String bankAttachment) {
		this.bankAttachment = bankAttachment;
	}

	public String getSupBidding() {
		return supBidding;
	}

	public void setSupBidding(String supBidding) {
		this.supBidding = supBidding;
	}

	public String getSupBiddingStatus() {
		return supBiddingStatus;
	}

	public void setSupBiddingStatus(String supBiddingStatus) {
		this.supBiddingStatus = supBiddingStatus;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getLastUpdateUser() {
		return lastUpdateUser;
	}

	public void setLastUpdateUser(String lastUpdateUser) {
		this.lastUpdateUser = lastUpdateUser;
	}
}
