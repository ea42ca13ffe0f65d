/*
 * Carries one certification entry of a sample confirmation, keyed by order numbers, material and
 * supplier codes, with a confirm status, a BOM attachment reference and a list of file records.
 * Besides accessors, its one rule is disablePropertiesIfNotSent, which blanks the attachment when
 * the status is not the yes value.
 */
package com.selbelor.base.sample.entity;

import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;

import java.io.Serializable;
import java.util.List;

/**
 * 样品认定明细-认证信息
 */
public class SampleComfirmAuth implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String orderNo;

	private String sapOrderNo;

	private String materialCode;

	private String materialName;

	private String materialDesc;

	private String supplierSrmCode;

	private String supplierSapCode;

	/**
	 * Integer, so it can be null; disablePropertiesIfNotSent treats null like any status other
	 * than Constant.YES_INT.
	 */
	private Integer confirmStatus;

	private String bomAttachment;

	private List<FileData> fileDateList;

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

	public String getBomAttachment() {
		return bomAttachment;
	}

	public void setBomAttachment(String bomAttachment) {
		this.bomAttachment = bomAttachment;
	}

	/**
	 * Returns the list held, not a copy.
	 */
	public List<FileData> getFileDateList() {
		return fileDateList;
	}

	public void setFileDateList(List<FileData> fileDateList) {
		this.fileDateList = fileDateList;
	}

	/**
	 * Hides the supplier's answers from the purchaser until the supplier has sent them (confirm
	 * status 1).
	 */
	public void disablePropertiesIfNotSent() {
		// A null status reaches equals as its argument, which returns false under the equals
		// contract, so null is handled like any non-yes status and falls through to the clearing
		// step.
		if (Constant.YES_INT.equals(confirmStatus)) {
			return;
		}
		// Only the attachment is cleared, in place and for good on this object; fileDateList and
		// the order, material and supplier fields stay as they were.
		bomAttachment = null;
	}
}
