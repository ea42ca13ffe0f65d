/*
 * Serializable data holder for one line of a payment application bill. It ties a bill
 * (applyBillId, applyBillNo) to a checked bill (checkedBillId, checkedBillNo) and carries that
 * line's amounts, invoice reference, period, supplier details and audit fields. All members are
 * plain getters and setters with no checks, and nothing here derives the parent bill's totals from
 * these line amounts.
 */
package com.selbelor.base.applybill.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 付款申请单行：一张对账单（或预付款单）的申请金额、扣款与发票。
 */
public class ApplyBillItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * applyBillId and applyBillNo are stored independently; this class does not check that they
	 * name the same bill.
	 */
	private String applyBillId;

	private String applyBillNo;

	private String projectId;

	/**
	 * A checked bill is identified by both an id and a number; either may be null, since neither
	 * setter rejects null.
	 */
	private String checkedBillId;

	private String checkedBillNo;

	/**
	 * totalTax, deduction, actualDeduction and otherPayment are BigDecimal values with no sign or
	 * scale rules, so a negative deduction is accepted as readily as a positive one.
	 */
	private BigDecimal totalTax;

	private BigDecimal deduction;

	/**
	 * actualDeduction is not computed from deduction; the two are set separately.
	 */
	private BigDecimal actualDeduction;

	private BigDecimal otherPayment;

	/**
	 * invoiceNo and invoiceImg are plain strings, and neither format is checked here.
	 */
	private String invoiceNo;

	private String invoiceImg;

	private String unit;

	/**
	 * The period is not validated, so endTime may come before startTime; the getters hand back the
	 * stored Date objects themselves.
	 */
	private Date startTime;

	private Date endTime;

	/**
	 * The supplier fields follow the shape of those on ApplyBill but are kept per line, so a
	 * line's supplier can differ from its bill's.
	 */
	private String supCompanyId;

	private String supCompanySrmCode;

	private String supCompanySapCode;

	private String supCompanyName;

	private String supCompanyAddress;

	private String remark;

	/**
	 * isEnable is an Integer and may be null; its values carry no meaning defined in this class.
	 */
	private Integer isEnable;

	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApplyBillId() {
		return applyBillId;
	}

	public void setApplyBillId(String applyBillId) {
		this.applyBillId = applyBillId;
	}

	public String getApplyBillNo() {
		return applyBillNo;
	}

	public void setApplyBillNo(String applyBillNo) {
		this.applyBillNo = applyBillNo;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getCheckedBillId() {
		return checkedBillId;
	}

	public void setCheckedBillId(String checkedBillId) {
		this.checkedBillId = checkedBillId;
	}

	public String getCheckedBillNo() {
		return checkedBillNo;
	}

	public void setCheckedBillNo(String checkedBillNo) {
		this.checkedBillNo = checkedBillNo;
	}

	public BigDecimal getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(BigDecimal totalTax) {
		this.totalTax = totalTax;
	}

	public BigDecimal getDeduction() {
		return deduction;
	}

	public void setDeduction(BigDecimal deduction) {
		this.deduction = deduction;
	}

	public BigDecimal getActualDeduction() {
		return actualDeduction;
	}

	public void setActualDeduction(BigDecimal actualDeduction) {
		this.actualDeduction = actualDeduction;
	}

	public BigDecimal getOtherPayment() {
		return otherPayment;
	}

	public void setOtherPayment(BigDecimal otherPayment) {
		this.otherPayment = otherPayment;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public String getInvoiceImg() {
		return invoiceImg;
	}

	public void setInvoiceImg(String invoiceImg) {
		this.invoiceImg = invoiceImg;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
	}

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public String getSupCompanyAddress() {
		return supCompanyAddress;
	}

	public void setSupCompanyAddress(String supCompanyAddress) {
		this.supCompanyAddress = supCompanyAddress;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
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
