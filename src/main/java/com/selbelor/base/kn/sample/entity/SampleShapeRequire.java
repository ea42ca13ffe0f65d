/*
 * Holds one record of eight string properties as a plain mutable bean: an id, two order numbers,
 * three material fields and two supplier codes. Each getter returns its field and each setter
 * overwrites it with no check, so any property may be null or empty. It implements Serializable,
 * and SampleShapeRequireExample builds query conditions over this type.
 */
package com.selbelor.base.kn.sample.entity;

import java.io.Serializable;

/**
 * 外观及功能检查要求
 */
public class SampleShapeRequire implements Serializable {

	/**
	 * Fixed at 1, so Java serialization checks serialized copies against this value rather than
	 * against a hash computed from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String orderNo;

	private String sapOrderNo;

	private String materialCode;

	private String materialName;

	private String materialDesc;

	private String supplierSrmCode;

	private String supplierSapCode;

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
}
