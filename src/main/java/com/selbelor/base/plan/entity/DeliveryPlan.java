/*
 * Carries one delivery plan as a serializable bean with plain getters and setters and no checks.
 * Besides its own factory, material, supplier, quantity and time fields, it holds planItemList,
 * the supplier plan lines that travel with it. CreateJitPlanItemCommand checks those lines against
 * supplier limits, and ModifyItemByImportCommand saves them. When saving, plan fields are copied
 * onto the lines: id, consume number and status onto every line, and arrival time, material, unit,
 * factory, JIT item and lock onto new lines.
 */
package com.selbelor.base.plan.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class DeliveryPlan implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * ModifyItemByImportCommand uses it as the delivery date of each new line.
	 */
	private Date arryvalTime;

	/**
	 * Copied onto every saved line as its consume number.
	 */
	private BigDecimal consumeMunber;

	private Date createTime;

	private Date deliveryDate;

	private BigDecimal deliveryQuantity;

	private Date endTime;

	private String externalMaterialGroup;

	/**
	 * Together with materialCode, it picks the supplier limits in CreateJitPlanItemCommand, and it
	 * is copied onto new lines.
	 */
	private String factoryCode;

	private String factoryName;

	private Date finalTime;

	/**
	 * Integer flag. CreateJitPlanItemCommand sets it to Constant.NO_INT for a plan with no lines,
	 * but only while it is still null.
	 */
	private Integer isAllocated;

	private Integer isEnable;

	/**
	 * Held as a String, unlike the Integer flags, and copied as is onto new lines.
	 */
	private String isLock;

	private String itemId;

	/**
	 * Copied onto the jitItem of new lines.
	 */
	private String jitItem;

	private Date lastUpdateTime;

	private String lastUpdateUser;

	private String materialCode;

	/**
	 * New lines take it as their material description.
	 */
	private String materialDescride;

	private String materialGroup;

	private String mergId;

	/**
	 * CreateJitPlanItemCommand sets this on the stored plan to the incoming lines before passing
	 * the plan on to be saved.
	 */
	private List<SupDeliveryPlanItem> planItemList;

	private String purOrderNumberRouding;

	private String purUserId;

	private String purUserName;

	private Date startTime;

	/**
	 * ModifyItemByImportCommand gives lines send status "Y" only when this equals
	 * Constant.YES_INT. Any other value, or null, gives "N".
	 */
	private Integer status;

	private String supCompanyName;

	private String supCompanySapCode;

	/**
	 * Becomes the order unit of new lines.
	 */
	private String unit;

	private String usedStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getArryvalTime() {
		return arryvalTime;
	}

	public void setArryvalTime(Date arryvalTime) {
		this.arryvalTime = arryvalTime;
	}

	public BigDecimal getConsumeMunber() {
		return consumeMunber;
	}

	public void setConsumeMunber(BigDecimal consumeMunber) {
		this.consumeMunber = consumeMunber;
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

	public BigDecimal getDeliveryQuantity() {
		return deliveryQuantity;
	}

	public void setDeliveryQuantity(BigDecimal deliveryQuantity) {
		this.deliveryQuantity = deliveryQuantity;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getExternalMaterialGroup() {
		return externalMaterialGroup;
	}

	public void setExternalMaterialGroup(String externalMaterialGroup) {
		this.externalMaterialGroup = externalMaterialGroup;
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

	public Date getFinalTime() {
		return finalTime;
	}

	public void setFinalTime(Date finalTime) {
		this.finalTime = finalTime;
	}

	public Integer getIsAllocated() {
		return isAllocated;
	}

	public void setIsAllocated(Integer isAllocated) {
		this.isAllocated = isAllocated;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getIsLock() {
		return isLock;
	}

	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getJitItem() {
		return jitItem;
	}

	public void setJitItem(String jitItem) {
		this.jitItem = jitItem;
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

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialDescride() {
		return materialDescride;
	}

	public void setMaterialDescride(String materialDescride) {
		this.materialDescride = materialDescride;
	}

	public String getMaterialGroup() {
		return materialGroup;
	}

	public void setMaterialGroup(String materialGroup) {
		this.materialGroup = materialGroup;
	}

	public String getMergId() {
		return mergId;
	}

	public void setMergId(String mergId) {
		this.mergId = mergId;
	}

	/**
	 * Returns the list itself, so a caller that changes it changes the plan's lines.
	 */
	public List<SupDeliveryPlanItem> getPlanItemList() {
		return planItemList;
	}

	/**
	 * Keeps the given list by reference, not as a copy.
	 */
	public void setPlanItemList(List<SupDeliveryPlanItem> planItemList) {
		this.planItemList = planItemList;
	}

	public String getPurOrderNumberRouding() {
		return purOrderNumberRouding;
	}

	public void setPurOrderNumberRouding(String purOrderNumberRouding) {
		this.purOrderNumberRouding = purOrderNumberRouding;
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

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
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

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getUsedStatus() {
		return usedStatus;
	}

	public void setUsedStatus(String usedStatus) {
		this.usedStatus = usedStatus;
	}
}
