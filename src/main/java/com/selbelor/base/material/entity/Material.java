/*
 * Holds one material record as a mutable serializable bean. It covers identifiers with the owning
 * project and company, names and descriptive attributes, two separate sets of category fields,
 * units, price and currency, packing data, sales data, flags, and two pairs of timestamps. Each
 * getter and setter only reads or writes its field, with no validation or defaults. A new instance
 * has every field null, and keeping related fields consistent is left to callers.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 物料主数据
 */
public class Material implements Serializable {

	/**
	 * Fixed serialization version. Changing it breaks deserializing instances written before the
	 * change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The class defines no equals or hashCode, so two instances with the same id are different
	 * keys in sets and maps.
	 */
	private String id;

	private String projectId;

	private String companyId;

	private String materialCode;

	private String materialName;

	private String description;

	private String materialSpecification;

	private String materialColour;

	private String brandName;

	/**
	 * category, categoryId and categoryName are independent fields, so setting one does not update
	 * the others.
	 */
	private String category;

	private String categoryId;

	private String categoryName;

	/**
	 * Separate from the category fields above; nothing here ties materialCategory or
	 * materialCategoryDesc to categoryId.
	 */
	private String materialCategory;

	private String materialCategoryDesc;

	private String materialGroup;

	private String externalMaterialGroup;

	private String projectTypeGroup;

	/**
	 * Units are free strings, and this class does no conversion between the basic, order and price
	 * units.
	 */
	private String basicUnit;

	private String orderUnit;

	private String priceUnit;

	private String currency;

	/**
	 * Stored as a String, so any numeric use needs the caller to parse it, and that can fail on
	 * non-numeric text.
	 */
	private String weight;

	/**
	 * BigDecimal keeps the exact decimal value. Compare prices with compareTo, because equals
	 * treats 1.0 and 1.00 as different. The currency field is not checked against the price.
	 */
	private BigDecimal normalPrice;

	private String logProGroup;

	/**
	 * Like weight, the packing and size fields that follow are kept as text and never parsed here.
	 */
	private String purOrderNumberRouding;

	private String packRemark;

	private String minPackSpce;

	private String standPackQuantity;

	private String standPackSpce;

	private String materialOutSize;

	private String materialSource;

	/**
	 * saleNumber and saleNumberDesc are set separately, so nothing keeps the description in step
	 * with the number.
	 */
	private String saleNumber;

	private String saleNumberDesc;

	private String saleOrganization;

	/**
	 * An Integer rather than an int, so an unset flag is null, and unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer inventoryFlag;

	private Integer isEnable;

	/**
	 * Date is mutable and the getter returns the stored instance, so editing the returned value
	 * edits the record.
	 */
	private Date createTime;

	private String createUserId;

	private String createUserName;

	private Date updateTime;

	private String updateUserName;

	/**
	 * sapCreateTime and sapUpdateTime are kept apart from createTime and updateTime, so the two
	 * pairs can hold different moments.
	 */
	private Date sapCreateTime;

	private Date sapUpdateTime;

	/**
	 * jitItem and isMallProduct are Strings, unlike the Integer flags above, so their values
	 * compare as text.
	 */
	private String jitItem;

	private String isMallProduct;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getMaterialSpecification() {
		return materialSpecification;
	}

	public void setMaterialSpecification(String materialSpecification) {
		this.materialSpecification = materialSpecification;
	}

	public String getMaterialColour() {
		return materialColour;
	}

	public void setMaterialColour(String materialColour) {
		this.materialColour = materialColour;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getMaterialCategory() {
		return materialCategory;
	}

	public void setMaterialCategory(String materialCategory) {
		this.materialCategory = materialCategory;
	}

	public String getMaterialCategoryDesc() {
		return materialCategoryDesc;
	}

	public void setMaterialCategoryDesc(String materialCategoryDesc) {
		this.materialCategoryDesc = materialCategoryDesc;
	}

	public String getMaterialGroup() {
		return materialGroup;
	}

	public void setMaterialGroup(String materialGroup) {
		this.materialGroup = materialGroup;
	}

	public String getExternalMaterialGroup() {
		return externalMaterialGroup;
	}

	public void setExternalMaterialGroup(String externalMaterialGroup) {
		this.externalMaterialGroup = externalMaterialGroup;
	}

	public String getProjectTypeGroup() {
		return projectTypeGroup;
	}

	public void setProjectTypeGroup(String projectTypeGroup) {
		this.projectTypeGroup = projectTypeGroup;
	}

	public String getBasicUnit() {
		return basicUnit;
	}

	public void setBasicUnit(String basicUnit) {
		this.basicUnit = basicUnit;
	}

	public String getOrderUnit() {
		return orderUnit;
	}

	public void setOrderUnit(String orderUnit) {
		this.orderUnit = orderUnit;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public BigDecimal getNormalPrice() {
		return normalPrice;
	}

	public void setNormalPrice(BigDecimal normalPrice) {
		this.normalPrice = normalPrice;
	}

	public String getLogProGroup() {
		return logProGroup;
	}

	public void setLogProGroup(String logProGroup) {
		this.logProGroup = logProGroup;
	}

	public String getPurOrderNumberRouding() {
		return purOrderNumberRouding;
	}

	public void setPurOrderNumberRouding(String purOrderNumberRouding) {
		this.purOrderNumberRouding = purOrderNumberRouding;
	}

	public String getPackRemark() {
		return packRemark;
	}

	public void setPackRemark(String packRemark) {
		this.packRemark = packRemark;
	}

	public String getMinPackSpce() {
		return minPackSpce;
	}

	public void setMinPackSpce(String minPackSpce) {
		this.minPackSpce = minPackSpce;
	}

	public String getStandPackQuantity() {
		return standPackQuantity;
	}

	public void setStandPackQuantity(String standPackQuantity) {
		this.standPackQuantity = standPackQuantity;
	}

	public String getStandPackSpce() {
		return standPackSpce;
	}

	public void setStandPackSpce(String standPackSpce) {
		this.standPackSpce = standPackSpce;
	}

	public String getMaterialOutSize() {
		return materialOutSize;
	}

	public void setMaterialOutSize(String materialOutSize) {
		this.materialOutSize = materialOutSize;
	}

	public String getMaterialSource() {
		return materialSource;
	}

	public void setMaterialSource(String materialSource) {
		this.materialSource = materialSource;
	}

	public String getSaleNumber() {
		return saleNumber;
	}

	public void setSaleNumber(String saleNumber) {
		this.saleNumber = saleNumber;
	}

	public String getSaleNumberDesc() {
		return saleNumberDesc;
	}

	public void setSaleNumberDesc(String saleNumberDesc) {
		this.saleNumberDesc = saleNumberDesc;
	}

	public String getSaleOrganization() {
		return saleOrganization;
	}

	public void setSaleOrganization(String saleOrganization) {
		this.saleOrganization = saleOrganization;
	}

	public Integer getInventoryFlag() {
		return inventoryFlag;
	}

	public void setInventoryFlag(Integer inventoryFlag) {
		this.inventoryFlag = inventoryFlag;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUserName() {
		return updateUserName;
	}

	public void setUpdateUserName(String updateUserName) {
		this.updateUserName = updateUserName;
	}

	public Date getSapCreateTime() {
		return sapCreateTime;
	}

	public void setSapCreateTime(Date sapCreateTime) {
		this.sapCreateTime = sapCreateTime;
	}

	public Date getSapUpdateTime() {
		return sapUpdateTime;
	}

	public void setSapUpdateTime(Date sapUpdateTime) {
		this.sapUpdateTime = sapUpdateTime;
	}

	public String getJitItem() {
		return jitItem;
	}

	public void setJitItem(String jitItem) {
		this.jitItem = jitItem;
	}

	public String getIsMallProduct() {
		return isMallProduct;
	}

	public void setIsMallProduct(String isMallProduct) {
		this.isMallProduct = isMallProduct;
	}
}
