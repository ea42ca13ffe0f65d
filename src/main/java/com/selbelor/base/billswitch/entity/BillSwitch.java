/*
 * Per-supplier bill switch: an on flag, a time window as integers and a voucher posting range,
 * which BillUtil.checkBillTime reads.
 */
package com.selbelor.base.billswitch.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 对账开关：供应商（SAP编码）可对账的日期与凭证过账期间。
 */
public class BillSwitch implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String supCompanySapCode;

	/**
	 * checkBillTime applies a switch only when this equals Constant.YES_INT.
	 */
	private Integer switchFlag;

	private Integer startTime;

	private Integer endTime;

	/**
	 * Compared by day only; if either voucher bound is null the switch is skipped in the check.
	 */
	private Date voucherStartTime;

	private Date voucherEndTime;

	private Integer isEnable;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
	}

	public Integer getSwitchFlag() {
		return switchFlag;
	}

	public void setSwitchFlag(Integer switchFlag) {
		this.switchFlag = switchFlag;
	}

	public Integer getStartTime() {
		return startTime;
	}

	public void setStartTime(Integer startTime) {
		this.startTime = startTime;
	}

	public Integer getEndTime() {
		return endTime;
	}

	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}

	public Date getVoucherStartTime() {
		return voucherStartTime;
	}

	public void setVoucherStartTime(Date voucherStartTime) {
		this.voucherStartTime = voucherStartTime;
	}

	public Date getVoucherEndTime() {
		return voucherEndTime;
	}

	public void setVoucherEndTime(Date voucherEndTime) {
		this.voucherEndTime = voucherEndTime;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}
}
