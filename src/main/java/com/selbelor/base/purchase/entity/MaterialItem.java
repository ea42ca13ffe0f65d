/*
 * Serializable bean pairing a material code with two BigDecimal quantities, deliveryQuantity and
 * overNum, plus an id; the setters store whatever is passed, null included, with no check on scale
 * or sign.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 按物料自动建送货单时的物料与数量
 */
public class MaterialItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * BigDecimal keeps the quantity exact, but its equals also compares scale, so 1.0 and 1.00 are
	 * unequal there while compareTo returns 0 for them.
	 */
	private BigDecimal deliveryQuantity;

	private String materialCode;

	private BigDecimal overNum;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public BigDecimal getDeliveryQuantity() {
		return deliveryQuantity;
	}

	public void setDeliveryQuantity(BigDecimal deliveryQuantity) {
		this.deliveryQuantity = deliveryQuantity;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public BigDecimal getOverNum() {
		return overNum;
	}

	public void setOverNum(BigDecimal overNum) {
		this.overNum = overNum;
	}
}
