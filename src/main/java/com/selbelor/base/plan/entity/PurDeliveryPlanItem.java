/*
 * Serializable bean for one delivery-plan line that links a plan, a pur order and order item, a
 * material, a factory, pur and sup company and user details, quantities, dates and status values.
 * Every field is private behind a plain getter and setter, and none of them converts, validates or
 * derives a value, so related fields such as the pur and sup status pairs or the three quantities
 * stay consistent only through the code that fills them.
 */
package com.selbelor.base.plan.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PurDeliveryPlanItem implements Serializable {

	/**
	 * A fixed serialVersionUID keeps older serialized items readable after compatible field
	 * changes instead of failing on a recomputed UID.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * changeReason and changeStatus are separate strings; setting a status neither requires nor
	 * clears a reason.
	 */
	private String changeReason;

	private String changeStatus;

	/**
	 * This Date, confirmTime, createTime, deliveryDate and sendTime are held by reference, so a
	 * caller that mutates a Date after passing it in changes this item as well.
	 */
	private Date confirmDeliveryDate;

	private Date confirmTime;

	private Date createTime;

	private Date deliveryDate;

	private String deliveryOrderId;

	/**
	 * deliveryQuantity, onwayQuantity and receivedQuantity are BigDecimal, so fractional amounts
	 * keep their exact decimal scale; no method here relates the three to one another.
	 */
	private BigDecimal deliveryQuantity;

	private String factoryCode;

	private String factoryName;

	/**
	 * isCanDelivery, isEnable and isJit are boxed Integer flags, so null (never set) is distinct
	 * from 0, and only callers decide which numbers mean yes.
	 */
	private Integer isCanDelivery;

	private Integer isEnable;

	private Integer isJit;

	/**
	 * Unlike the Integer flags above, isLock is a String, so it is set and compared as text.
	 */
	private String isLock;

	private String materialDesc;

	/**
	 * materialId, materialNo and materialDesc are separate copies; changing materialId does not
	 * refresh the number or the description.
	 */
	private String materialId;

	private String materialNo;

	private BigDecimal onwayQuantity;

	private String orderUnit;

	/**
	 * planId, purOrderId, purOrderItemId, purOrderItemNo and purOrderNo are stored independently,
	 * so they agree only if the filler sets them together.
	 */
	private String planId;

	/**
	 * planSendStatus, usedStatus and changeStatus are String statuses, while purConfirmStatus,
	 * supConfirmStatus and purOrderStatus are Integer, so each value must be given in its field's
	 * type.
	 */
	private String planSendStatus;

	private String projectId;

	/**
	 * The pur company block of Id, Name, SapCode and SrmCode matches the sup company block further
	 * down; each part is set on its own.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanySapCode;

	private String purCompanySrmCode;

	private Integer purConfirmStatus;

	private String purOrderId;

	private String purOrderItemId;

	private String purOrderItemNo;

	private String purOrderNo;

	private Integer purOrderStatus;

	private String purPlanerId;

	/**
	 * purRemark and supRemark are kept apart, so a remark from one side never overwrites the
	 * other's.
	 */
	private String purRemark;

	/**
	 * purUserId/purUserName and supUserId/supUserName are separate pairs, so renaming a user means
	 * updating both fields of the pair.
	 */
	private String purUserId;

	private String purUserName;

	private BigDecimal receivedQuantity;

	private Date sendTime;

	private String supCompanyId;

	private String supCompanyName;

	private String supCompanySapCode;

	private String supCompanySrmCode;

	private Integer supConfirmStatus;

	private String supRemark;

	private String supUserId;

	private String supUserName;

	private String usedStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChangeReason() {
		return changeReason;
	}

	public void setChangeReason(String changeReason) {
		this.changeReason = changeReason;
	}

	public String getChangeStatus() {
		return changeStatus;
	}

	public void setChangeStatus(String changeStatus) {
		this.changeStatus = changeStatus;
	}

	public Date getConfirmDeliveryDate() {
		return confirmDeliveryDate;
	}

	public void setConfirmDeliveryDate(Date confirmDeliveryDate) {
		this.confirmDeliveryDate = confirmDeliveryDate;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getDeliveryOrderId() {
		return deliveryOrderId;
	}

	public void setDeliveryOrderId(String deliveryOrderId) {
		this.deliveryOrderId = deliveryOrderId;
	}

	public BigDecimal getDeliveryQuantity() {
		return deliveryQuantity;
	}

	/**
	 * BigDecimal.equals depends on scale, so 5.0 and 5.00 differ by equals while compareTo returns
	 * 0; this matters whenever these quantities are compared.
	 */
	public void setDeliveryQuantity(BigDecimal deliveryQuantity) {
		this.deliveryQuantity = deliveryQuantity;
	}

	public String getFactoryCode() {
		return factoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		this.factoryCode = factoryCode;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public Integer getIsCanDelivery() {
		return isCanDelivery;
	}

	public void setIsCanDelivery(Integer isCanDelivery) {
		this.isCanDelivery = isCanDelivery;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Integer getIsJit() {
		return isJit;
	}

	public void setIsJit(Integer isJit) {
		this.isJit = isJit;
	}

	public String getIsLock() {
		return isLock;
	}

	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getMaterialNo() {
		return materialNo;
	}

	public void setMaterialNo(String materialNo) {
		this.materialNo = materialNo;
	}

	public BigDecimal getOnwayQuantity() {
		return onwayQuantity;
	}

	public void setOnwayQuantity(BigDecimal onwayQuantity) {
		this.onwayQuantity = onwayQuantity;
	}

	public String getOrderUnit() {
		return orderUnit;
	}

	public void setOrderUnit(String orderUnit) {
		this.orderUnit = orderUnit;
	}

	public String getPlanId() {
		return planId;
	}

	public void setPlanId(String planId) {
		this.planId = planId;
	}

	public String getPlanSendStatus() {
		return planSendStatus;
	}

	public void setPlanSendStatus(String planSendStatus) {
		this.planSendStatus = planSendStatus;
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

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getPurCompanySapCode() {
		return purCompanySapCode;
	}

	public void setPurCompanySapCode(String purCompanySapCode) {
		this.purCompanySapCode = purCompanySapCode;
	}

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
	}

	public Integer getPurConfirmStatus() {
		return purConfirmStatus;
	}

	public void setPurConfirmStatus(Integer purConfirmStatus) {
		this.purConfirmStatus = purConfirmStatus;
	}

	public String getPurOrderId() {
		return purOrderId;
	}

	public void setPurOrderId(String purOrderId) {
		this.purOrderId = purOrderId;
	}

	public String getPurOrderItemId() {
		return purOrderItemId;
	}

	public void setPurOrderItemId(String purOrderItemId) {
		this.purOrderItemId = purOrderItemId;
	}

	public String getPurOrderItemNo() {
		return purOrderItemNo;
	}

	public void setPurOrderItemNo(String purOrderItemNo) {
		this.purOrderItemNo = purOrderItemNo;
	}

	public String getPurOrderNo() {
		return purOrderNo;
	}

	public void setPurOrderNo(String purOrderNo) {
		this.purOrderNo = purOrderNo;
	}

	public Integer getPurOrderStatus() {
		return purOrderStatus;
	}

	public void setPurOrderStatus(Integer purOrderStatus) {
		this.purOrderStatus = purOrderStatus;
	}

	public String getPurPlanerId() {
		return purPlanerId;
	}

	public void setPurPlanerId(String purPlanerId) {
		this.purPlanerId = purPlanerId;
	}

	public String getPurRemark() {
		return purRemark;
	}

	public void setPurRemark(String purRemark) {
		this.purRemark = purRemark;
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

	public BigDecimal getReceivedQuantity() {
		return receivedQuantity;
	}

	public void setReceivedQuantity(BigDecimal receivedQuantity) {
		this.receivedQuantity = receivedQuantity;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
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

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
	}

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}

	public Integer getSupConfirmStatus() {
		return supConfirmStatus;
	}

	public void setSupConfirmStatus(Integer supConfirmStatus) {
		this.supConfirmStatus = supConfirmStatus;
	}

	public String getSupRemark() {
		return supRemark;
	}

	public void setSupRemark(String supRemark) {
		this.supRemark = supRemark;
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

	public String getUsedStatus() {
		return usedStatus;
	}

	public void setUsedStatus(String usedStatus) {
		this.usedStatus = usedStatus;
	}
}
