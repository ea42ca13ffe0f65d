/*
 * Holds one line of a material apply as a serializable bean whose accessors only read and write
 * fields. applyId and applyNo are plain strings, and nothing here keeps them in step with any
 * MaterialApply, so callers must set them.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;

/**
 * 物料申请行
 */
public class MaterialApplyItem implements Serializable {

	/**
	 * A fixed serialization version; changing it stops instances written earlier from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String applyId;

	private String applyNo;

	private String materialCode;

	/**
	 * A single category string, set independently of the other fields.
	 */
	private String categoryCode;

	private String brandName;

	private String materialColour;

	private String materialSpecification;

	/**
	 * Integer flags are null when unset, so unboxing them into an int throws NullPointerException.
	 */
	private Integer inventoryFlag;

	private Integer existsFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApplyId() {
		return applyId;
	}

	public void setApplyId(String applyId) {
		this.applyId = applyId;
	}

	public String getApplyNo() {
		return applyNo;
	}

	public void setApplyNo(String applyNo) {
		this.applyNo = applyNo;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getMaterialColour() {
		return materialColour;
	}

	public void setMaterialColour(String materialColour) {
		this.materialColour = materialColour;
	}

	public String getMaterialSpecification() {
		return materialSpecification;
	}

	public void setMaterialSpecification(String materialSpecification) {
		this.materialSpecification = materialSpecification;
	}

	public Integer getInventoryFlag() {
		return inventoryFlag;
	}

	public void setInventoryFlag(Integer inventoryFlag) {
		this.inventoryFlag = inventoryFlag;
	}

	public Integer getExistsFlag() {
		return existsFlag;
	}

	public void setExistsFlag(Integer existsFlag) {
		this.existsFlag = existsFlag;
	}
}
