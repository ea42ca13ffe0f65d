/*
 * Serializable record for one attachment row: an id, the attachment string, a headId that
 * PurchaseRequisitionFileExample can filter on, an isEnable flag, and create and update times,
 * each with plain getters and setters and no checks.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 采购申请的附件
 */
public class PurchaseRequisitionFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String attachment;

	private Date createTime;

	private String headId;

	/**
	 * Integer, so it may be null; unboxing a null into an int throws NullPointerException.
	 */
	private Integer isEnable;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getHeadId() {
		return headId;
	}

	public void setHeadId(String headId) {
		this.headId = headId;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
