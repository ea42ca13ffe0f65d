/*
 * Holds one material row that is waiting to be turned into an inquiry, as a plain serializable
 * bean whose private fields are reached only through getters and setters. Nothing is validated or
 * defaulted, so every field, including the dates and the Integer amount, is null until it is set.
 */
package com.selbelor.base.inquiry.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 待询价物料：可转成询价单的物料清单（目标）
 */
public class InquiryWaitMaterial implements Serializable {

	/**
	 * Serialization version: a stream written under a different value fails to deserialize with an
	 * InvalidClassException, so change it only when the field set changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String materialCode;

	private String specificationDesc;

	private String itemName;

	private String unit;

	private String materials;

	private String originalModelOrName;

	private String deviceLevel;

	/**
	 * The Date fields are mutable java.util.Date objects, and each getter returns the stored
	 * reference itself, so a caller that changes the returned Date changes this bean as well.
	 */
	private Date supGuaranteeEndTime;

	private String technologyUndertake;

	private Date applyDate;

	private Date finishDate;

	private String brand;

	private String referToItemNo;

	/**
	 * A boxed Integer, so null means no amount was set, which is distinct from zero; unboxing a
	 * null into an int throws NullPointerException.
	 */
	private Integer simpleUsedAmount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getSpecificationDesc() {
		return specificationDesc;
	}

	public void setSpecificationDesc(String specificationDesc) {
		this.specificationDesc = specificationDesc;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getMaterials() {
		return materials;
	}

	public void setMaterials(String materials) {
		this.materials = materials;
	}

	public String getOriginalModelOrName() {
		return originalModelOrName;
	}

	public void setOriginalModelOrName(String originalModelOrName) {
		this.originalModelOrName = originalModelOrName;
	}

	public String getDeviceLevel() {
		return deviceLevel;
	}

	public void setDeviceLevel(String deviceLevel) {
		this.deviceLevel = deviceLevel;
	}

	public Date getSupGuaranteeEndTime() {
		return supGuaranteeEndTime;
	}

	public void setSupGuaranteeEndTime(Date supGuaranteeEndTime) {
		this.supGuaranteeEndTime = supGuaranteeEndTime;
	}

	public String getTechnologyUndertake() {
		return technologyUndertake;
	}

	public void setTechnologyUndertake(String technologyUndertake) {
		this.technologyUndertake = technologyUndertake;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public Date getFinishDate() {
		return finishDate;
	}

	public void setFinishDate(Date finishDate) {
		this.finishDate = finishDate;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getReferToItemNo() {
		return referToItemNo;
	}

	public void setReferToItemNo(String referToItemNo) {
		this.referToItemNo = referToItemNo;
	}

	public Integer getSimpleUsedAmount() {
		return simpleUsedAmount;
	}

	public void setSimpleUsedAmount(Integer simpleUsedAmount) {
		this.simpleUsedAmount = simpleUsedAmount;
	}
}
