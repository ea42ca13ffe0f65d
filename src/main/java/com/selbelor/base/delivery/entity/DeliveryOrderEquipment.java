/*
 * Serializable record of one equipment row that links to other rows only through the headId and
 * itemId strings, plus creation and update timestamps. Each accessor reads or assigns its field
 * directly, with no checks or defaults, so unset fields stay null.
 */
package com.selbelor.base.delivery.entity;

import java.io.Serializable;
import java.util.Date;

public class DeliveryOrderEquipment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Date is mutable and stored by reference, so changes made to an instance passed in or
	 * returned also show up here.
	 */
	private Date createTime;

	private String createUserId;

	private String headId;

	private String itemId;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getHeadId() {
		return headId;
	}

	public void setHeadId(String headId) {
		this.headId = headId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
