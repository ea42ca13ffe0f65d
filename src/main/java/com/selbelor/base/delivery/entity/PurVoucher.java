/*
 * Carries one PurVoucher record as a plain serializable bean. Every field is a reference type with
 * no initializer, so a new instance holds only nulls. Each setter stores its argument and each
 * getter returns it unchanged, with no checks or derived values. PurVoucherExample is
 * parameterized with this type.
 */
package com.selbelor.base.delivery.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PurVoucher implements Serializable {

	/**
	 * Fixed at 1L; changing it makes streams written under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * An Integer, so it can be null; unboxing an unset flag into an int throws
	 * NullPointerException.
	 */
	private Integer billFlag;

	private String deliveryOrderItemNo;

	private String deliveryOrderNo;

	private String mark;

	private String materialVoucherItemNo;

	/**
	 * Its name is the property that PurVoucherExample.andMaterialVoucherNoIn reports when it is
	 * given a null list.
	 */
	private String materialVoucherNo;

	private String purCompanyId;

	private String purCompanySrmCode;

	private String purchaseOrderItemNo;

	private String purchaseOrderNo;

	/**
	 * BigDecimal keeps quantities exact; compare with compareTo, because equals also checks scale
	 * and treats 1.0 and 1.00 as different.
	 */
	private BigDecimal quantity;

	private String supCompanyId;

	private String voucherNo;

	private String voucherProject;

	/**
	 * The getter and setter pass the same Date object through, so mutating a returned Date also
	 * changes this record.
	 */
	private Date voucherTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getBillFlag() {
		return billFlag;
	}

	public void setBillFlag(Integer billFlag) {
		this.billFlag = billFlag;
	}

	public String getDeliveryOrderItemNo() {
		return deliveryOrderItemNo;
	}

	public void setDeliveryOrderItemNo(String deliveryOrderItemNo) {
		this.deliveryOrderItemNo = deliveryOrderItemNo;
	}

	public String getDeliveryOrderNo() {
		return deliveryOrderNo;
	}

	public void setDeliveryOrderNo(String deliveryOrderNo) {
		this.deliveryOrderNo = deliveryOrderNo;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getMaterialVoucherItemNo() {
		return materialVoucherItemNo;
	}

	public void setMaterialVoucherItemNo(String materialVoucherItemNo) {
		this.materialVoucherItemNo = materialVoucherItemNo;
	}

	public String getMaterialVoucherNo() {
		return materialVoucherNo;
	}

	public void setMaterialVoucherNo(String materialVoucherNo) {
		this.materialVoucherNo = materialVoucherNo;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
	}

	public String getPurchaseOrderItemNo() {
		return purchaseOrderItemNo;
	}

	public void setPurchaseOrderItemNo(String purchaseOrderItemNo) {
		this.purchaseOrderItemNo = purchaseOrderItemNo;
	}

	public String getPurchaseOrderNo() {
		return purchaseOrderNo;
	}

	public void setPurchaseOrderNo(String purchaseOrderNo) {
		this.purchaseOrderNo = purchaseOrderNo;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getVoucherNo() {
		return voucherNo;
	}

	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}

	public String getVoucherProject() {
		return voucherProject;
	}

	public void setVoucherProject(String voucherProject) {
		this.voucherProject = voucherProject;
	}

	public Date getVoucherTime() {
		return voucherTime;
	}

	public void setVoucherTime(Date voucherTime) {
		this.voucherTime = voucherTime;
	}
}
