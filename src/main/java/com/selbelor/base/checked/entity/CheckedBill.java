/*
 * Plain serializable bean for one CheckedBill row, with private fields and pass-through getters
 * and setters and no logic. Nothing here validates values or keeps the totals consistent with each
 * other or with CheckedBillItem rows. Amounts are BigDecimal, statuses and the enable flag are
 * nullable Integer, and times are java.util.Date. CheckedBillExample builds the conditions that
 * select these rows by id, project, supplier, status and enable flag.
 */
package com.selbelor.base.checked.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 对账单：供应商与采购方按期对账的单头，付款申请按它生成。
 */
public class CheckedBill implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable after fields are added; removing or
	 * retyping a field still breaks reading older data.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String key; CheckedBillExample matches it either singly or against a list of ids.
	 */
	private String id;

	private String projectId;

	/**
	 * Bill number kept apart from the id key; no uniqueness is enforced in this class.
	 */
	private String checkedBillNo;

	/**
	 * Money fields use BigDecimal to keep decimal amounts exact. Each may be null until set, so
	 * arithmetic on them needs a null check first.
	 */
	private BigDecimal checkedBillTotalPayment;

	private BigDecimal deductionTotal;

	private BigDecimal advancedPayTotal;

	private BigDecimal excludingTaxTotal;

	private BigDecimal includingTaxTotal;

	private BigDecimal taxTotal;

	/**
	 * Stored as given; no method here derives it from the other totals.
	 */
	private BigDecimal differenceTotal;

	private String unit;

	/**
	 * startTime and endTime bound the bill's period; nothing here checks that startTime comes
	 * before endTime.
	 */
	private Date startTime;

	private Date endTime;

	/**
	 * Status fields are Integer, not int, so null is a legal state; unboxing a null one into an
	 * int throws NullPointerException.
	 */
	private Integer sendStatus;

	private Integer confirmStatus;

	private Integer applyStatus;

	/**
	 * May stay null, and CheckedBillExample offers a LOCK_STATUS is-null condition to find exactly
	 * those rows.
	 */
	private Integer lockStatus;

	private Date confirmTime;

	private String comtactUserName;

	private String comtactTelephone;

	private String createBillUserName;

	private Date createBillTime;

	/**
	 * Three supplier identifiers are stored side by side. CheckedBillExample filters on
	 * supCompanyId and supCompanySapCode but not on supCompanySrmCode.
	 */
	private String supCompanyId;

	private String supCompanySrmCode;

	private String supCompanySapCode;

	private String supCompanyName;

	private String supCompanyAddress;

	private String remark;

	private String purRemark;

	private String userId;

	private String userName;

	/**
	 * Integer flag that CheckedBillExample matches only by equality.
	 */
	private Integer isEnable;

	/**
	 * createTime and updateTime are plain fields; nothing in this class fills them in
	 * automatically.
	 */
	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getCheckedBillNo() {
		return checkedBillNo;
	}

	public void setCheckedBillNo(String checkedBillNo) {
		this.checkedBillNo = checkedBillNo;
	}

	public BigDecimal getCheckedBillTotalPayment() {
		return checkedBillTotalPayment;
	}

	public void setCheckedBillTotalPayment(BigDecimal checkedBillTotalPayment) {
		this.checkedBillTotalPayment = checkedBillTotalPayment;
	}

	public BigDecimal getDeductionTotal() {
		return deductionTotal;
	}

	public void setDeductionTotal(BigDecimal deductionTotal) {
		this.deductionTotal = deductionTotal;
	}

	public BigDecimal getAdvancedPayTotal() {
		return advancedPayTotal;
	}

	public void setAdvancedPayTotal(BigDecimal advancedPayTotal) {
		this.advancedPayTotal = advancedPayTotal;
	}

	public BigDecimal getExcludingTaxTotal() {
		return excludingTaxTotal;
	}

	public void setExcludingTaxTotal(BigDecimal excludingTaxTotal) {
		this.excludingTaxTotal = excludingTaxTotal;
	}

	public BigDecimal getIncludingTaxTotal() {
		return includingTaxTotal;
	}

	public void setIncludingTaxTotal(BigDecimal includingTaxTotal) {
		this.includingTaxTotal = includingTaxTotal;
	}

	public BigDecimal getTaxTotal() {
		return taxTotal;
	}

	public void setTaxTotal(BigDecimal taxTotal) {
		this.taxTotal = taxTotal;
	}

	public BigDecimal getDifferenceTotal() {
		return differenceTotal;
	}

	public void setDifferenceTotal(BigDecimal differenceTotal) {
		this.differenceTotal = differenceTotal;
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

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}

	public Integer getConfirmStatus() {
		return confirmStatus;
	}

	public void setConfirmStatus(Integer confirmStatus) {
		this.confirmStatus = confirmStatus;
	}

	public Integer getApplyStatus() {
		return applyStatus;
	}

	public void setApplyStatus(Integer applyStatus) {
		this.applyStatus = applyStatus;
	}

	public Integer getLockStatus() {
		return lockStatus;
	}

	public void setLockStatus(Integer lockStatus) {
		this.lockStatus = lockStatus;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public String getComtactUserName() {
		return comtactUserName;
	}

	public void setComtactUserName(String comtactUserName) {
		this.comtactUserName = comtactUserName;
	}

	public String getComtactTelephone() {
		return comtactTelephone;
	}

	public void setComtactTelephone(String comtactTelephone) {
		this.comtactTelephone = comtactTelephone;
	}

	public String getCreateBillUserName() {
		return createBillUserName;
	}

	public void setCreateBillUserName(String createBillUserName) {
		this.createBillUserName = createBillUserName;
	}

	public Date getCreateBillTime() {
		return createBillTime;
	}

	public void setCreateBillTime(Date createBillTime) {
		this.createBillTime = createBillTime;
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

	public String getPurRemark() {
		return purRemark;
	}

	public void setPurRemark(String purRemark) {
		this.purRemark = purRemark;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	/**
	 * Returns the stored Date object itself, not a copy, so a caller that mutates it changes this
	 * bean.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Keeps the caller's Date reference; later changes to that object show up here.
	 */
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
