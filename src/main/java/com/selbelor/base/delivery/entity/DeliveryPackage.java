/*
 * Carries one delivery package's data as a plain serializable bean. It holds links to a delivery
 * order and order item, company, material and user fields, quantities, dimensions and weight. Each
 * field has a getter and setter with no checks or derived values. DeliveryPackageExample builds
 * queries typed on this class.
 */
package com.selbelor.base.delivery.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class DeliveryPackage implements Serializable {

	/**
	 * Fixed at 1, so Java serialization still reads streams written before compatible changes such
	 * as added or removed fields.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String companyCode;

	private String companyId;

	private String companyName;

	private Date createTime;

	private String deliveryOrderId;

	private String deliveryOrderItemId;

	private String deliveryOrderNo;

	/**
	 * Quantities are boxed Integer, so an unset value is null, and unboxing it in arithmetic
	 * throws NullPointerException.
	 */
	private Integer deliveryQuantity;

	/**
	 * Weight and the three dimensions are BigDecimal; compare them with compareTo, because equals
	 * also compares scale, so 2.0 and 2.00 are not equal.
	 */
	private BigDecimal grossWeight;

	private BigDecimal height;

	/**
	 * Held as free text rather than a boolean; the setter accepts any string.
	 */
	private String isMerger;

	private BigDecimal length;

	private String materialDesc;

	private String materialId;

	private String orderUnit;

	private Integer packageQuantity;

	private String projectId;

	private Integer totalQuantity;

	private String userId;

	private String userName;

	/**
	 * Unlike length, width and height, volume is a String. Nothing here computes it from those
	 * dimensions, so it can disagree with them.
	 */
	private String volume;

	private BigDecimal width;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	/**
	 * Returns the stored Date instance itself; Date is mutable, so changing the returned object
	 * changes this bean.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Stores the caller's Date reference, so later changes to that object show up here.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getDeliveryOrderId() {
		return deliveryOrderId;
	}

	public void setDeliveryOrderId(String deliveryOrderId) {
		this.deliveryOrderId = deliveryOrderId;
	}

	public String getDeliveryOrderItemId() {
		return deliveryOrderItemId;
	}

	public void setDeliveryOrderItemId(String deliveryOrderItemId) {
		this.deliveryOrderItemId = deliveryOrderItemId;
	}

	public String getDeliveryOrderNo() {
		return deliveryOrderNo;
	}

	public void setDeliveryOrderNo(String deliveryOrderNo) {
		this.deliveryOrderNo = deliveryOrderNo;
	}

	public Integer getDeliveryQuantity() {
		return deliveryQuantity;
	}

	public void setDeliveryQuantity(Integer deliveryQuantity) {
		this.deliveryQuantity = deliveryQuantity;
	}

	public BigDecimal getGrossWeight() {
		return grossWeight;
	}

	public void setGrossWeight(BigDecimal grossWeight) {
		this.grossWeight = grossWeight;
	}

	public BigDecimal getHeight() {
		return height;
	}

	public void setHeight(BigDecimal height) {
		this.height = height;
	}

	public String getIsMerger() {
		return isMerger;
	}

	public void setIsMerger(String isMerger) {
		this.isMerger = isMerger;
	}

	public BigDecimal getLength() {
		return length;
	}

	public void setLength(BigDecimal length) {
		this.length = length;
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

	public String getOrderUnit() {
		return orderUnit;
	}

	public void setOrderUnit(String orderUnit) {
		this.orderUnit = orderUnit;
	}

	public Integer getPackageQuantity() {
		return packageQuantity;
	}

	public void setPackageQuantity(Integer packageQuantity) {
		this.packageQuantity = packageQuantity;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public Integer getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(Integer totalQuantity) {
		this.totalQuantity = totalQuantity;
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

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public BigDecimal getWidth() {
		return width;
	}

	public void setWidth(BigDecimal width) {
		this.width = width;
	}
}
