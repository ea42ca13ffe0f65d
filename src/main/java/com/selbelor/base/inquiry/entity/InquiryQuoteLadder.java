/*
 * Holds one quantity tier of a price for a material, with an untaxed unit price and the creating
 * company type. Its matching example class filters these rows by belongType, targetId and itemId.
 */
package com.selbelor.base.inquiry.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 询报价-阶梯报价：物料清单（目标）或报价行的一个数量等级及其未税单价
 */
public class InquiryQuoteLadder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Integer belongType;

	private String targetId;

	private String itemId;

	private String materialCode;

	/**
	 * numberLevel is a nullable Integer with no range check in this class.
	 */
	private Integer numberLevel;

	/**
	 * BigDecimal keeps the decimal price exact, so a value such as 0.1 is stored without binary
	 * rounding.
	 */
	private BigDecimal untaxedUnitPrice;

	private String createCompanyType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getBelongType() {
		return belongType;
	}

	public void setBelongType(Integer belongType) {
		this.belongType = belongType;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public Integer getNumberLevel() {
		return numberLevel;
	}

	public void setNumberLevel(Integer numberLevel) {
		this.numberLevel = numberLevel;
	}

	public BigDecimal getUntaxedUnitPrice() {
		return untaxedUnitPrice;
	}

	public void setUntaxedUnitPrice(BigDecimal untaxedUnitPrice) {
		this.untaxedUnitPrice = untaxedUnitPrice;
	}

	public String getCreateCompanyType() {
		return createCompanyType;
	}

	public void setCreateCompanyType(String createCompanyType) {
		this.createCompanyType = createCompanyType;
	}
}
