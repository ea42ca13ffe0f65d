/*
 * Serializable record of a material seal entry. It holds supplier and seal codes, a customs
 * number, three BigDecimal quantities and two timestamps. It only stores values, through plain
 * getters and setters.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 关封信息
 */
public class MaterialSeal implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	private String supplierCode;

	private String sealCode;

	private String customsNo;

	/**
	 * quantity, deliveryNum and notShipped are each set on their own. This class computes no
	 * relation among them, so keeping them in step is left to the caller.
	 */
	private BigDecimal quantity;

	private BigDecimal deliveryNum;

	private BigDecimal notShipped;

	/**
	 * MaterialSealExample.andEffectiveTimeGreaterThan compares this column with a strict
	 * greater-than.
	 */
	private Date effectiveTime;

	private Date modifyTime;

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

	public String getSealCode() {
		return sealCode;
	}

	public void setSealCode(String sealCode) {
		this.sealCode = sealCode;
	}

	public String getCustomsNo() {
		return customsNo;
	}

	public void setCustomsNo(String customsNo) {
		this.customsNo = customsNo;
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

	public Date getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(Date effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	/**
	 * Date is mutable and the reference is kept as given, so changing the passed object afterwards
	 * also changes this record.
	 */
	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
