/*
 * Holds one package of a delivery-order line as a serializable bean: its order and line ids,
 * quantities, dimensions, gross weight and creation time. DeliveryOrderItem carries these in its
 * package list, and DeliveryPackageExample filters them by line id.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 送货单的包装
 */
public class DeliveryPackage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String deliveryOrderId;

	/**
	 * The only field DeliveryPackageExample can filter on, via DELIVERY_ORDER_ITEM_ID.
	 */
	private String deliveryOrderItemId;

	private BigDecimal deliveryQuantity;

	/**
	 * height, length and width are kept as separate BigDecimals, and no volume is computed from
	 * them here.
	 */
	private BigDecimal height;

	private BigDecimal length;

	private BigDecimal packageQuantity;

	private BigDecimal totalQuantity;

	private BigDecimal width;

	/**
	 * Mutable Date kept by reference through its setter and getter.
	 */
	private Date createTime;

	private BigDecimal grossWeight;

	/**
	 * Text rather than a number, so it is stored as given with no link to the dimension fields.
	 */
	private String volume;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public BigDecimal getDeliveryQuantity() {
		return deliveryQuantity;
	}

	public void setDeliveryQuantity(BigDecimal deliveryQuantity) {
		this.deliveryQuantity = deliveryQuantity;
	}

	public BigDecimal getHeight() {
		return height;
	}

	public void setHeight(BigDecimal height) {
		this.height = height;
	}

	public BigDecimal getLength() {
		return length;
	}

	public void setLength(BigDecimal length) {
		this.length = length;
	}

	public BigDecimal getPackageQuantity() {
		return packageQuantity;
	}

	public void setPackageQuantity(BigDecimal packageQuantity) {
		this.packageQuantity = packageQuantity;
	}

	public BigDecimal getTotalQuantity() {
		return totalQuantity;
	}

	public void setTotalQuantity(BigDecimal totalQuantity) {
		this.totalQuantity = totalQuantity;
	}

	public BigDecimal getWidth() {
		return width;
	}

	public void setWidth(BigDecimal width) {
		this.width = width;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public BigDecimal getGrossWeight() {
		return grossWeight;
	}

	public void setGrossWeight(BigDecimal grossWeight) {
		this.grossWeight = grossWeight;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}
}
