/*
 * Carries one material's MSL and ESD HBM answers within a sample confirmation, identified by order
 * number, SAP order number, material code and the two supplier codes, and passed between layers as
 * a Serializable bean through plain getters and setters. The only logic is
 * disablePropertiesIfNotSent: unless confirmStatus equals Constant.YES_INT, it nulls every answer
 * field while the identifying fields stay. It must therefore run after the row is filled and
 * before the row is handed on for display.
 */
package com.selbelor.base.sample.entity;

import com.selbelor.base.core.utils.Constant;

import java.io.Serializable;

/**
 * 样品认定明细-MSL
 */
public class SampleComfirmMsl implements Serializable {

	/**
	 * Kept at 1L; changing it would make instances serialized earlier fail to deserialize with an
	 * InvalidClassException.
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

	/**
	 * Only disablePropertiesIfNotSent reads this here; any value other than Constant.YES_INT, null
	 * included, counts as not sent.
	 */
	private Integer confirmStatus;

	/**
	 * The is* flags are nullable Integer rather than boolean, so null is a state separate from
	 * every number, and it is exactly what disablePropertiesIfNotSent writes into them.
	 */
	private Integer isDampDevice;

	private String mslStandard;

	private String esdHbmLevel;

	private Integer isDampproofPack;

	private Integer isTempIndicateCard;

	private Integer isDryDose;

	private Integer isTempIndicateLabel;

	private Integer isMslWarnLabel;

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

	public Integer getIsDampDevice() {
		return isDampDevice;
	}

	public void setIsDampDevice(Integer isDampDevice) {
		this.isDampDevice = isDampDevice;
	}

	public String getMslStandard() {
		return mslStandard;
	}

	public void setMslStandard(String mslStandard) {
		this.mslStandard = mslStandard;
	}

	public String getEsdHbmLevel() {
		return esdHbmLevel;
	}

	public void setEsdHbmLevel(String esdHbmLevel) {
		this.esdHbmLevel = esdHbmLevel;
	}

	public Integer getIsDampproofPack() {
		return isDampproofPack;
	}

	public void setIsDampproofPack(Integer isDampproofPack) {
		this.isDampproofPack = isDampproofPack;
	}

	public Integer getIsTempIndicateCard() {
		return isTempIndicateCard;
	}

	public void setIsTempIndicateCard(Integer isTempIndicateCard) {
		this.isTempIndicateCard = isTempIndicateCard;
	}

	public Integer getIsDryDose() {
		return isDryDose;
	}

	public void setIsDryDose(Integer isDryDose) {
		this.isDryDose = isDryDose;
	}

	public Integer getIsTempIndicateLabel() {
		return isTempIndicateLabel;
	}

	public void setIsTempIndicateLabel(Integer isTempIndicateLabel) {
		this.isTempIndicateLabel = isTempIndicateLabel;
	}

	public Integer getIsMslWarnLabel() {
		return isMslWarnLabel;
	}

	public void setIsMslWarnLabel(Integer isMslWarnLabel) {
		this.isMslWarnLabel = isMslWarnLabel;
	}

	/**
	 * Hides the supplier's answers from the purchaser until the supplier has sent them (confirm
	 * status 1).
	 */
	public void disablePropertiesIfNotSent() {
		// equals is called on the constant, so a null confirmStatus does not throw; it compares
		// unequal and falls through to the clearing below.
		if (Constant.YES_INT.equals(confirmStatus)) {
			return;
		}
		// Clears all eight answer fields; id, the order numbers, the material fields, the supplier
		// codes and confirmStatus keep their values, so the row can still be matched and listed.
		isDampDevice = null;
		mslStandard = null;
		esdHbmLevel = null;
		isDampproofPack = null;
		isTempIndicateCard = null;
		isDryDose = null;
		isTempIndicateLabel = null;
		isMslWarnLabel = null;
	}
}
