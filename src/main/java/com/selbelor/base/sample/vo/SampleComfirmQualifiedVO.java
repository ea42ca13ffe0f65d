/*
 * Names one sample for the purchaser's confirm step by source order number, material code, order
 * number and supplier code. A list of these goes to purComfirmSample with one status integer, so
 * every sample in a call shares the same verdict.
 */
package com.selbelor.base.sample.vo;

import java.io.Serializable;

/**
 * 采购商认定合格或不合格的一个样品
 */
public class SampleComfirmQualifiedVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sapOrderNo;

	private String materialCode;

	private String srmOrderNo;

	/**
	 * Only this type carries a supplier code; SampleComfirmSendVO has a remark in this slot.
	 */
	private String supplierSrmCode;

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

	public String getSrmOrderNo() {
		return srmOrderNo;
	}

	public void setSrmOrderNo(String srmOrderNo) {
		this.srmOrderNo = srmOrderNo;
	}

	public String getSupplierSrmCode() {
		return supplierSrmCode;
	}

	public void setSupplierSrmCode(String supplierSrmCode) {
		this.supplierSrmCode = supplierSrmCode;
	}
}
