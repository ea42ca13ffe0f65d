/*
 * Plain serializable entity for a material price record. It holds the material, the institution
 * and the supplier company on each side, a currency and price, and a validity period. It has only
 * fields and accessors with no checks, so any field may be null.
 */
package com.selbelor.base.materialprice.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 物料价格（信息记录）
 */
public class MaterialPrice implements Serializable {

	/**
	 * Fixed serialization id, so serialized instances stay readable while the class keeps a
	 * compatible shape.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String materialPriceNo;

	private String materialPriceOrigin;

	private String materialCode;

	private String description;

	private String basicUnit;

	private String institutionsId;

	private String institutionsName;

	private String supCompanyId;

	private String supCompanyCode;

	private String supCompanyName;

	private String currency;

	/**
	 * BigDecimal keeps exact decimal amounts. Compare prices with compareTo, because equals also
	 * compares scale: 2.0 and 2.00 are not equal under equals.
	 */
	private BigDecimal price;

	/**
	 * Start and end of the validity period. The class sets each one on its own and does not relate
	 * them.
	 */
	private Date validStartTime;

	private Date validEndTime;

	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMaterialPriceNo() {
		return materialPriceNo;
	}

	public void setMaterialPriceNo(String materialPriceNo) {
		this.materialPriceNo = materialPriceNo;
	}

	public String getMaterialPriceOrigin() {
		return materialPriceOrigin;
	}

	public void setMaterialPriceOrigin(String materialPriceOrigin) {
		this.materialPriceOrigin = materialPriceOrigin;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getBasicUnit() {
		return basicUnit;
	}

	public void setBasicUnit(String basicUnit) {
		this.basicUnit = basicUnit;
	}

	public String getInstitutionsId() {
		return institutionsId;
	}

	public void setInstitutionsId(String institutionsId) {
		this.institutionsId = institutionsId;
	}

	public String getInstitutionsName() {
		return institutionsName;
	}

	public void setInstitutionsName(String institutionsName) {
		this.institutionsName = institutionsName;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getSupCompanyCode() {
		return supCompanyCode;
	}

	public void setSupCompanyCode(String supCompanyCode) {
		this.supCompanyCode = supCompanyCode;
	}

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	/**
	 * Returns the stored Date object itself, so a caller that changes it also changes this entity.
	 */
	public Date getValidStartTime() {
		return validStartTime;
	}

	public void setValidStartTime(Date validStartTime) {
		this.validStartTime = validStartTime;
	}

	public Date getValidEndTime() {
		return validEndTime;
	}

	public void setValidEndTime(Date validEndTime) {
		this.validEndTime = validEndTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Stores the given Date object itself, so later changes to that object show up here.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
