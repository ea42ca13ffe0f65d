/*
 * Carries a mapping that links a material, given by materialId and materialCode, to the supplier's
 * own number held in supplierMaterial, together with supplier and purchasing-company identity. It
 * also holds material description and version fields, four rank strings, packing and print fields,
 * five BigDecimal dimensions and weights, and creation and last-update audit fields. Accessors
 * store and return fields directly with no validation, so nulls and any BigDecimal scale pass
 * through untouched. It uses Java's default serialization.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 供应商品号对照
 */
public class SupplierMaterial implements Serializable {

	/**
	 * Fixed at 1L; changing it, or a field's type, makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	/**
	 * Supplier identity is kept as supplierCode, supplierName and companySapCode, three strings
	 * none of which is derived from another.
	 */
	private String supplierCode;

	private String supplierName;

	private String companySapCode;

	/**
	 * The purCompany fields name a company alongside companyId, and the two are stored
	 * independently.
	 */
	private String purCompanyId;

	private String purCompanyCode;

	private String purCompanyName;

	private String materialId;

	private String materialCode;

	/**
	 * The property is spelled matreialName, so its accessors are getMatreialName and
	 * setMatreialName, and anything that maps by property name must use this spelling.
	 */
	private String matreialName;

	private String materialDesc;

	/**
	 * materialVersion and version are two separate strings, and nothing here links one to the
	 * other.
	 */
	private String materialVersion;

	private String version;

	/**
	 * Holds a plain string despite sharing the class's name; its text description is kept in
	 * supplierMaterialDesc.
	 */
	private String supplierMaterial;

	private String supplierMaterialDesc;

	private String supModel;

	private String brand;

	private String productArea;

	private String minPackage;

	/**
	 * The four rank fields are free strings, and no allowed set of values is checked here.
	 */
	private String msdRank;

	private String esdRank;

	private String pcbRank;

	private String ledRank;

	private String printSize;

	/**
	 * No unit or scale is fixed here. BigDecimal.equals treats 1.0 and 1.00 as different, so
	 * compare these values with compareTo.
	 */
	private BigDecimal length;

	private BigDecimal width;

	private BigDecimal height;

	/**
	 * No relation between netWeight and grossWeight, or sign check on either, is enforced by this
	 * class.
	 */
	private BigDecimal netWeight;

	private BigDecimal grossWeight;

	/**
	 * createTime and lastUpdateTime are handed out as the stored Date objects, not copies, so
	 * changing a returned Date changes this record.
	 */
	private Date createTime;

	/**
	 * Creator and last updater are each a single string, with no separate id and name as in
	 * MaterialSupplier.
	 */
	private String createUser;

	private Date lastUpdateTime;

	private String lastUpdateUser;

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

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getCompanySapCode() {
		return companySapCode;
	}

	public void setCompanySapCode(String companySapCode) {
		this.companySapCode = companySapCode;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getPurCompanyCode() {
		return purCompanyCode;
	}

	public void setPurCompanyCode(String purCompanyCode) {
		this.purCompanyCode = purCompanyCode;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMatreialName() {
		return matreialName;
	}

	public void setMatreialName(String matreialName) {
		this.matreialName = matreialName;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public String getMaterialVersion() {
		return materialVersion;
	}

	public void setMaterialVersion(String materialVersion) {
		this.materialVersion = materialVersion;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSupplierMaterial() {
		return supplierMaterial;
	}

	public void setSupplierMaterial(String supplierMaterial) {
		this.supplierMaterial = supplierMaterial;
	}

	public String getSupplierMaterialDesc() {
		return supplierMaterialDesc;
	}

	public void setSupplierMaterialDesc(String supplierMaterialDesc) {
		this.supplierMaterialDesc = supplierMaterialDesc;
	}

	public String getSupModel() {
		return supModel;
	}

	public void setSupModel(String supModel) {
		this.supModel = supModel;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getProductArea() {
		return productArea;
	}

	public void setProductArea(String productArea) {
		this.productArea = productArea;
	}

	public String getMinPackage() {
		return minPackage;
	}

	public void setMinPackage(String minPackage) {
		this.minPackage = minPackage;
	}

	public String getMsdRank() {
		return msdRank;
	}

	public void setMsdRank(String msdRank) {
		this.msdRank = msdRank;
	}

	public String getEsdRank() {
		return esdRank;
	}

	public void setEsdRank(String esdRank) {
		this.esdRank = esdRank;
	}

	public String getPcbRank() {
		return pcbRank;
	}

	public void setPcbRank(String pcbRank) {
		this.pcbRank = pcbRank;
	}

	public String getLedRank() {
		return ledRank;
	}

	public void setLedRank(String ledRank) {
		this.ledRank = ledRank;
	}

	public String getPrintSize() {
		return printSize;
	}

	public void setPrintSize(String printSize) {
		this.printSize = printSize;
	}

	public BigDecimal getLength() {
		return length;
	}

	public void setLength(BigDecimal length) {
		this.length = length;
	}

	public BigDecimal getWidth() {
		return width;
	}

	public void setWidth(BigDecimal width) {
		this.width = width;
	}

	public BigDecimal getHeight() {
		return height;
	}

	public void setHeight(BigDecimal height) {
		this.height = height;
	}

	public BigDecimal getNetWeight() {
		return netWeight;
	}

	public void setNetWeight(BigDecimal netWeight) {
		this.netWeight = netWeight;
	}

	public BigDecimal getGrossWeight() {
		return grossWeight;
	}

	public void setGrossWeight(BigDecimal grossWeight) {
		this.grossWeight = grossWeight;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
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
}
