/*
 * Serializable holder for a bidding content header: purchaser identity, project and creation time,
 * plus the list of its materials. Accessors store and return values as given, with no checks.
 */
package com.selbelor.base.bidding.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 招标明细：招标单要采购的物料
 */
public class BiddingContent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String biddingNo;

	/**
	 * A plain string with nothing tying it to the materials' projectId; the caller keeps the two
	 * in step.
	 */
	private String projectId;

	private String purCompanyId;

	private String purCompanySrmCode;

	private String purCompanyName;

	private String purUserId;

	private String purUserName;

	/**
	 * The setter keeps the same Date object, so later changes to it show through.
	 */
	private Date createTime;

	/**
	 * Carried alongside the header and null until set. BiddingContentMatterMapper.insertBatch
	 * takes a list of this same type, which this field can supply. The getter returns the stored
	 * list itself, so edits to it change this object.
	 */
	private List<BiddingContentMatter> biddingContentMatterList;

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

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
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

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public List<BiddingContentMatter> getBiddingContentMatterList() {
		return biddingContentMatterList;
	}

	public void setBiddingContentMatterList(List<BiddingContentMatter> biddingContentMatterList) {
		this.biddingContentMatterList = biddingContentMatterList;
	}
}
