/*
 * Serializable bean for one delivery order header, holding its numbers, statuses, supplier and
 * purchasing company, users, project, times and, optionally, its lines. It has no logic beyond
 * getters and setters. A blank id marks an order not yet stored, which is how SendCommand chooses
 * between creating and modifying. DeliveryOrderExample can filter on company, create time, number,
 * status, id, enable flag, project, purchasing company and type.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 送货单头（采购一方的送货单管理）
 */
public class DeliveryOrder implements Serializable {

	/**
	 * Fixed serialization version for this bean.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private Long channelTag;

	private String companyCode;

	/**
	 * Matched by andCompanyIdEqualTo and andCompanyIdIn.
	 */
	private String companyId;

	private String companyName;

	/**
	 * Bounded strictly from either side by andCreateTimeGreaterThan and andCreateTimeLessThan.
	 */
	private Date createTime;

	/**
	 * Matched exactly by andDeliveryOrderNoEqualTo.
	 */
	private String deliveryOrderNo;

	/**
	 * Boxed Integer, so null means unset; filtered by andDeliveryStatusIn with a list of codes.
	 */
	private Integer deliveryStatus;

	private Date expectArriveTime;

	private Date expectDeliveryTime;

	/**
	 * An Integer flag rather than a boolean, matched by andIsEnableEqualTo.
	 */
	private Integer isEnable;

	private Integer isHk;

	/**
	 * Lines of this order. setItems stores the given list and getItems returns that same list, so
	 * changes made through either reference are shared.
	 */
	private List<DeliveryOrderItem> items;

	/**
	 * Matched by andProjectIdEqualTo.
	 */
	private String projectId;

	private String purCompanyCode;

	/**
	 * Matched by andPurCompanyIdEqualTo.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purUserId;

	private String purUserName;

	/**
	 * Kept as a string and matched exactly by andTypeEqualTo.
	 */
	private String type;

	private String userId;

	private String userName;

	private Integer deliveryOver;

	private Date deliveryTime;

	private Date lastUpdateTime;

	private String lastUpdateUser;

	private String purchaseOrderNo;

	private String supCompanyShorterName;

	private String voucherType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Long getChannelTag() {
		return channelTag;
	}

	public void setChannelTag(Long channelTag) {
		this.channelTag = channelTag;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getDeliveryOrderNo() {
		return deliveryOrderNo;
	}

	public void setDeliveryOrderNo(String deliveryOrderNo) {
		this.deliveryOrderNo = deliveryOrderNo;
	}

	public Integer getDeliveryStatus() {
		return deliveryStatus;
	}

	public void setDeliveryStatus(Integer deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	public Date getExpectArriveTime() {
		return expectArriveTime;
	}

	public void setExpectArriveTime(Date expectArriveTime) {
		this.expectArriveTime = expectArriveTime;
	}

	public Date getExpectDeliveryTime() {
		return expectDeliveryTime;
	}

	public void setExpectDeliveryTime(Date expectDeliveryTime) {
		this.expectDeliveryTime = expectDeliveryTime;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Integer getIsHk() {
		return isHk;
	}

	public void setIsHk(Integer isHk) {
		this.isHk = isHk;
	}

	public List<DeliveryOrderItem> getItems() {
		return items;
	}

	public void setItems(List<DeliveryOrderItem> items) {
		this.items = items;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getPurCompanyCode() {
		return purCompanyCode;
	}

	public void setPurCompanyCode(String purCompanyCode) {
		this.purCompanyCode = purCompanyCode;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getDeliveryOver() {
		return deliveryOver;
	}

	public void setDeliveryOver(Integer deliveryOver) {
		this.deliveryOver = deliveryOver;
	}

	public Date getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(Date deliveryTime) {
		this.deliveryTime = deliveryTime;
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

	public String getPurchaseOrderNo() {
		return purchaseOrderNo;
	}

	public void setPurchaseOrderNo(String purchaseOrderNo) {
		this.purchaseOrderNo = purchaseOrderNo;
	}

	public String getSupCompanyShorterName() {
		return supCompanyShorterName;
	}

	public void setSupCompanyShorterName(String supCompanyShorterName) {
		this.supCompanyShorterName = supCompanyShorterName;
	}

	public String getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(String voucherType) {
		this.voucherType = voucherType;
	}
}
