/*
 * Serializable carrier for everything needed to create one bidding: header, optional content and
 * supplier list, plus company and user. biddingFromPurchaseRequisition requires the header, skips
 * content when it is null and skips suppliers when the list is null or empty; it does not read
 * company or user.
 */
package com.selbelor.base.bidding.entity.vo;

import com.selbelor.base.bidding.entity.BiddingContent;
import com.selbelor.base.bidding.entity.BiddingHeader;
import com.selbelor.base.bidding.entity.BiddingSupplier;
import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.user.User;
import java.io.Serializable;
import java.util.List;

/**
 * 新建招标单的内容：单头、明细、供应商，以及发起的公司与用户
 */
public class BiddingBaseVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Company company;

	private User user;

	/**
	 * Filled in place with the generated number, audit status, round and create time while the
	 * bidding is created.
	 */
	private BiddingHeader biddingHeader;

	private BiddingContent biddingContent;

	private List<BiddingSupplier> biddingSupplierList;

	public Company getCompany() {
		return company;
	}

	public void setCompany(Company company) {
		this.company = company;
	}

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public BiddingHeader getBiddingHeader() {
		return biddingHeader;
	}

	public void setBiddingHeader(BiddingHeader biddingHeader) {
		this.biddingHeader = biddingHeader;
	}

	public BiddingContent getBiddingContent() {
		return biddingContent;
	}

	public void setBiddingContent(BiddingContent biddingContent) {
		this.biddingContent = biddingContent;
	}

	public List<BiddingSupplier> getBiddingSupplierList() {
		return biddingSupplierList;
	}

	public void setBiddingSupplierList(List<BiddingSupplier> biddingSupplierList) {
		this.biddingSupplierList = biddingSupplierList;
	}
}
