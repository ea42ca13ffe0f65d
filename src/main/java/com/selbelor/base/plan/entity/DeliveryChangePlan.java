/*
 * Holds one delivery plan change as a serializable bean with plain getters and setters and no
 * checks. It keeps the change quantity and change type alongside the original quantity and
 * delivery date. It also records the plan item, material and supplier company the change concerns.
 */
package com.selbelor.base.plan.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class DeliveryChangePlan implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private BigDecimal changeQuantity;

	private String changeType;

	private Date createTime;

	/**
	 * Id of the plan item this change belongs to. DeliveryChangePlanExample can filter only by
	 * supCompanyId, not by this field.
	 */
	private String deliveryPlanItemId;

	private String materialCode;

	private String materialDescride;

	private Date originDeliveryDate;

	private BigDecimal originQuantity;

	/**
	 * The only field DeliveryChangePlanExample offers a condition for.
	 */
	private String supCompanyId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public BigDecimal getChangeQuantity() {
		return changeQuantity;
	}

	public void setChangeQuantity(BigDecimal changeQuantity) {
		this.changeQuantity = changeQuantity;
	}

	public String getChangeType() {
		return changeType;
	}

	public void setChangeType(String changeType) {
		this.changeType = changeType;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getDeliveryPlanItemId() {
		return deliveryPlanItemId;
	}

	public void setDeliveryPlanItemId(String deliveryPlanItemId) {
		this.deliveryPlanItemId = deliveryPlanItemId;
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

	public Date getOriginDeliveryDate() {
		return originDeliveryDate;
	}

	public void setOriginDeliveryDate(Date originDeliveryDate) {
		this.originDeliveryDate = originDeliveryDate;
	}

	public BigDecimal getOriginQuantity() {
		return originQuantity;
	}

	public void setOriginQuantity(BigDecimal originQuantity) {
		this.originQuantity = originQuantity;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}
}
