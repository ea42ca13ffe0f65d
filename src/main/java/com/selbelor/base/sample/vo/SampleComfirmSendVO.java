/*
 * Identifies one sample by source order number, material code and order number, and adds a
 * free-text remark. It is the row type that purSendBySample, purObsoleteBySample,
 * supConfirmSample, supRefuseSample and supSubmitSample all accept as a list.
 */
package com.selbelor.base.sample.vo;

import java.io.Serializable;

/**
 * 采购商发送、作废或供应商确认、拒绝、提交的一个样品
 */
public class SampleComfirmSendVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String sapOrderNo;

	private String materialCode;

	private String srmOrderNo;

	private String remark;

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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
