/*
 * Holds one sample confirmation detail line with order numbers, material data, supplier codes and
 * a confirm status, exposed through plain accessors. Unlike SampleComfirmDlevel and
 * SampleComfirmEp, it stores no attachment or file list. Its disablePropertiesIfNotSent therefore
 * has nothing to blank and leaves every field as it is.
 */
package com.selbelor.base.sample.entity;

import java.io.Serializable;

/**
 * 样品认定明细-ESD
 */
public class SampleComfirmEsd implements Serializable {

	/**
	 * Serialization version; keep it fixed while the serialized field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Both the internal and the SAP order number are kept; SampleComfirmEsdExample can filter on
	 * either.
	 */
	private String orderNo;

	private String sapOrderNo;

	private String materialCode;

	private String materialName;

	private String materialDesc;

	private String supplierSrmCode;

	private String supplierSapCode;

	/**
	 * Boxed and may be null; no logic in this class branches on it.
	 */
	private Integer confirmStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getSapOrderNo() {
		return sapOrderNo;
	}

	public void setSapOrderNo(String sapOrderNo) {
		this.sapOrderNo = sapOrderNo;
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

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public String getSupplierSrmCode() {
		return supplierSrmCode;
	}

	public void setSupplierSrmCode(String supplierSrmCode) {
		this.supplierSrmCode = supplierSrmCode;
	}

	public String getSupplierSapCode() {
		return supplierSapCode;
	}

	public void setSupplierSapCode(String supplierSapCode) {
		this.supplierSapCode = supplierSapCode;
	}

	public Integer getConfirmStatus() {
		return confirmStatus;
	}

	public void setConfirmStatus(Integer confirmStatus) {
		this.confirmStatus = confirmStatus;
	}

	/**
	 * Hides the supplier's answers from the purchaser until the supplier has sent them (confirm
	 * status 1).
	 */
	public void disablePropertiesIfNotSent() {
		// no answer of the supplier is kept here beyond the confirm status itself
	}
}
