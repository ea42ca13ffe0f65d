/*
 * Serializable record for one advance-payment bill line: the bill it points at by id and number,
 * the purchase order line and material it covers, several money amounts with tax rate and unit,
 * supplier identifiers, a checked bill link with its status, approval and confirmation codes, a
 * remark and timestamps. Values are only stored and returned; no method computes
 * availableApplyMoney or checks advancedPayment against it. AdvancedPayBillItemExample selects
 * lines by bill id, checked bill id and enable flag.
 */
package com.selbelor.base.advancedpay.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 预付款单行：一条采购订单行上录入的预付含税金额。
 */
public class AdvancedPayBillItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Matched as ADVANCED_PAY_BILL_ID, singly or from a list, so lines of several bills can be
	 * selected in one query.
	 */
	private String advancedPayBillId;

	/**
	 * Kept beside advancedPayBillId; nothing here keeps the two in step with the bill they name.
	 */
	private String advancedBillNo;

	/**
	 * Also present on AdvancedPayBill; this class does not copy it from there.
	 */
	private String projectId;

	/**
	 * Purchase order line id, with order and line numbers as separate strings; none of the three
	 * is filterable through AdvancedPayBillItemExample.
	 */
	private String purchaseItemId;

	private String purchaseNo;

	private String purchaseItemNo;

	private String materialCode;

	private String materialDesc;

	/**
	 * BigDecimal amounts stored as set: with orderMoney 1000 and alreadyApplyMoney 300,
	 * availableApplyMoney holds whatever the caller set, 700 or anything else, since nothing here
	 * subtracts.
	 */
	private BigDecimal orderMoney;

	private BigDecimal alreadyApplyMoney;

	private BigDecimal availableApplyMoney;

	private BigDecimal advancedPayment;

	private BigDecimal taxRate;

	private String unit;

	/**
	 * Supplier id, SRM and SAP codes, name and address as plain strings, none filterable on lines.
	 */
	private String supCompanyId;

	private String supCompanySrmCode;

	private String supCompanySapCode;

	private String supCompanyName;

	private String supCompanyAddress;

	/**
	 * Filterable singly or by list as CHECKED_BILL_ID; the status beside it is an Integer code and
	 * not filterable.
	 */
	private String checkedBillId;

	private Integer checkedBillStatus;

	/**
	 * Line-level codes named like the bill's; this class does not sync them with AdvancedPayBill.
	 */
	private Integer approveStatus;

	private Integer confirmStatus;

	private String remark;

	/**
	 * Boxed flag, filterable through IS_ENABLE =; null when unset.
	 */
	private Integer isEnable;

	/**
	 * Both timestamps start null; the getters return the stored Date objects themselves, so
	 * mutating one changes the line.
	 */
	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdvancedPayBillId() {
		return advancedPayBillId;
	}

	public void setAdvancedPayBillId(String advancedPayBillId) {
		this.advancedPayBillId = advancedPayBillId;
	}

	public String getAdvancedBillNo() {
		return advancedBillNo;
	}

	public void setAdvancedBillNo(String advancedBillNo) {
		this.advancedBillNo = advancedBillNo;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getPurchaseItemId() {
		return purchaseItemId;
	}

	public void setPurchaseItemId(String purchaseItemId) {
		this.purchaseItemId = purchaseItemId;
	}

	public String getPurchaseNo() {
		return purchaseNo;
	}

	public void setPurchaseNo(String purchaseNo) {
		this.purchaseNo = purchaseNo;
	}

	public String getPurchaseItemNo() {
		return purchaseItemNo;
	}

	public void setPurchaseItemNo(String purchaseItemNo) {
		this.purchaseItemNo = purchaseItemNo;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public BigDecimal getOrderMoney() {
		return orderMoney;
	}

	public void setOrderMoney(BigDecimal orderMoney) {
		this.orderMoney = orderMoney;
	}

	public BigDecimal getAlreadyApplyMoney() {
		return alreadyApplyMoney;
	}

	public void setAlreadyApplyMoney(BigDecimal alreadyApplyMoney) {
		this.alreadyApplyMoney = alreadyApplyMoney;
	}

	public BigDecimal getAvailableApplyMoney() {
		return availableApplyMoney;
	}

	public void setAvailableApplyMoney(BigDecimal availableApplyMoney) {
		this.availableApplyMoney = availableApplyMoney;
	}

	public BigDecimal getAdvancedPayment() {
		return advancedPayment;
	}

	public void setAdvancedPayment(BigDecimal advancedPayment) {
		this.advancedPayment = advancedPayment;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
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

	public String getCheckedBillId() {
		return checkedBillId;
	}

	public void setCheckedBillId(String checkedBillId) {
		this.checkedBillId = checkedBillId;
	}

	public Integer getCheckedBillStatus() {
		return checkedBillStatus;
	}

	public void setCheckedBillStatus(Integer checkedBillStatus) {
		this.checkedBillStatus = checkedBillStatus;
	}

	public Integer getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(Integer approveStatus) {
		this.approveStatus = approveStatus;
	}

	public Integer getConfirmStatus() {
		return confirmStatus;
	}

	public void setConfirmStatus(Integer confirmStatus) {
		this.confirmStatus = confirmStatus;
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
