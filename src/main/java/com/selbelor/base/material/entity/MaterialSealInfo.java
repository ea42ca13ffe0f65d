/*
 * Serializable detail record for one seal line. It adds the supplier name, seal item number,
 * supplier material code, a validity window, a stop-use flag, the last modifier and create and
 * update times to the codes and quantities that MaterialSeal also has. Unlike MaterialSeal, it has
 * no projectId. It holds values only, with plain getters and setters.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 关封信息详情
 */
public class MaterialSealInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String companyId;

	private String supplierCode;

	private String supplierName;

	private String sealCode;

	/**
	 * Together with sealCode, this is what MaterialSealInfoExample can filter on by equality.
	 */
	private String sealItemNo;

	private String customsNo;

	private String supplierMaterialCode;

	/**
	 * Start of the validity window that ends at sealExpiredTime. Nothing here checks that the
	 * start comes before the end.
	 */
	private Date sealValidTime;

	private Date sealExpiredTime;

	/**
	 * quantity, deliveryNum and notShipped are independent fields; no arithmetic ties them
	 * together in this class.
	 */
	private BigDecimal quantity;

	private BigDecimal deliveryNum;

	private BigDecimal notShipped;

	/**
	 * An Integer, so it can be null as well as hold a number. This class gives its values no
	 * meaning of their own.
	 */
	private Integer isStopUse;

	private String modifyPerson;

	/**
	 * createTime and updateTime keep the Date references passed in, so mutating those objects
	 * later changes this record.
	 */
	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getSealCode() {
		return sealCode;
	}

	public void setSealCode(String sealCode) {
		this.sealCode = sealCode;
	}

	public String getSealItemNo() {
		return sealItemNo;
	}

	public void setSealItemNo(String sealItemNo) {
		this.sealItemNo = sealItemNo;
	}

	public String getCustomsNo() {
		return customsNo;
	}

	public void setCustomsNo(String customsNo) {
		this.customsNo = customsNo;
	}

	public String getSupplierMaterialCode() {
		return supplierMaterialCode;
	}

	public void setSupplierMaterialCode(String supplierMaterialCode) {
		this.supplierMaterialCode = supplierMaterialCode;
	}

	public Date getSealValidTime() {
		return sealValidTime;
	}

	public void setSealValidTime(Date sealValidTime) {
		this.sealValidTime = sealValidTime;
	}

	public Date getSealExpiredTime() {
		return sealExpiredTime;
	}

	public void setSealExpiredTime(Date sealExpiredTime) {
		this.sealExpiredTime = sealExpiredTime;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getDeliveryNum() {
		return deliveryNum;
	}

	public void setDeliveryNum(BigDecimal deliveryNum) {
		this.deliveryNum = deliveryNum;
	}

	public BigDecimal getNotShipped() {
		return notShipped;
	}

	public void setNotShipped(BigDecimal notShipped) {
		this.notShipped = notShipped;
	}

	public Integer getIsStopUse() {
		return isStopUse;
	}

	public void setIsStopUse(Integer isStopUse) {
		this.isStopUse = isStopUse;
	}

	public String getModifyPerson() {
		return modifyPerson;
	}

	public void setModifyPerson(String modifyPerson) {
		this.modifyPerson = modifyPerson;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
