/*
 * Serializable record for one advance-payment bill header: project, bill number, amounts, tax rate
 * and unit, send, confirm, approve and payment status codes, approval details, contacts, supplier
 * and purchaser identifiers, remarks and timestamps. It only stores values: no method computes,
 * validates or links them, so agreement between the amounts or between the statuses rests with
 * whoever sets them. AdvancedPayBillExample can filter on a subset of these fields, and
 * AdvancedPayBillItem has advancedPayBillId and advancedBillNo fields for pointing at a bill.
 */
package com.selbelor.base.advancedpay.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 预付款单：供应商按采购订单行申请的预付款，发送给采购方审核、确认后可申请付款。
 */
public class AdvancedPayBill implements Serializable {

	/**
	 * Fixed at 1, so Java deserialization of older streams still passes the version check after
	 * fields change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key; AdvancedPayBillExample matches it singly (ID =) or against a list (ID in).
	 */
	private String id;

	/**
	 * Filterable through PROJECT_ID =.
	 */
	private String projectId;

	private String advancedBillNo;

	/**
	 * BigDecimal amounts keep exact decimals; this class neither derives advancedTotalPayment from
	 * advancePaymentTax and advanceTotalPaymentNoTax nor checks that the three agree.
	 */
	private BigDecimal advancedTotalPayment;

	private BigDecimal advancePaymentTax;

	private BigDecimal advanceTotalPaymentNoTax;

	/**
	 * Stored as given; nothing here fixes whether it is a fraction or a percentage.
	 */
	private BigDecimal taxRate;

	private String unit;

	/**
	 * Integer code, null when unset; AdvancedPayBillExample tests it for equality or list
	 * membership as SEND_STATUS.
	 */
	private Integer sendStatus;

	/**
	 * Integer code with no range check; AdvancedPayBillExample has no criterion for it.
	 */
	private Integer confirmStatus;

	/**
	 * Filterable as APPROVE_STATUS in a list or not equal to one code; approveTime, approveFlowId,
	 * approveUserName and approveResult below are never set together with it by this class.
	 */
	private Integer approveStatus;

	/**
	 * The getter hands back this Date object itself, so mutating the returned Date changes the
	 * bill; the same holds for every Date field here.
	 */
	private Date approveTime;

	private String approveFlowId;

	private String approveUserName;

	private String approveResult;

	/**
	 * Integer code, not filterable through AdvancedPayBillExample.
	 */
	private Integer paymentStatus;

	/**
	 * Contact name and telephone as free text, with no format check.
	 */
	private String comtactUserName;

	private String comtactTelephone;

	private String createBillUserName;

	/**
	 * Set independently of createTime and updateTime; every Date field starts null on a new
	 * instance.
	 */
	private Date createBillTime;

	private Date confirmBillTime;

	/**
	 * Supplier held three ways: id (SUP_COMPANY_ID =), SRM code (= or in a list) and SAP code, the
	 * last not filterable; name, address and full name are plain text.
	 */
	private String supCompanyId;

	private String supCompanySrmCode;

	private String supCompanySapCode;

	private String supCompanyName;

	private String supCompanyAddress;

	private String supCompanyFullName;

	/**
	 * Only this purchaser field is filterable, as PUR_COMPANY_ID =.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanySrmCode;

	private String remark;

	/**
	 * Separate from remark; neither remark field is filterable.
	 */
	private String purRemark;

	private String userId;

	private String userName;

	/**
	 * Boxed flag filterable through IS_ENABLE =; null when unset.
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

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getAdvancedBillNo() {
		return advancedBillNo;
	}

	public void setAdvancedBillNo(String advancedBillNo) {
		this.advancedBillNo = advancedBillNo;
	}

	public BigDecimal getAdvancedTotalPayment() {
		return advancedTotalPayment;
	}

	public void setAdvancedTotalPayment(BigDecimal advancedTotalPayment) {
		this.advancedTotalPayment = advancedTotalPayment;
	}

	public BigDecimal getAdvancePaymentTax() {
		return advancePaymentTax;
	}

	public void setAdvancePaymentTax(BigDecimal advancePaymentTax) {
		this.advancePaymentTax = advancePaymentTax;
	}

	public BigDecimal getAdvanceTotalPaymentNoTax() {
		return advanceTotalPaymentNoTax;
	}

	public void setAdvanceTotalPaymentNoTax(BigDecimal advanceTotalPaymentNoTax) {
		this.advanceTotalPaymentNoTax = advanceTotalPaymentNoTax;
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

	public Integer getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(Integer approveStatus) {
		this.approveStatus = approveStatus;
	}

	public Date getApproveTime() {
		return approveTime;
	}

	public void setApproveTime(Date approveTime) {
		this.approveTime = approveTime;
	}

	public String getApproveFlowId() {
		return approveFlowId;
	}

	public void setApproveFlowId(String approveFlowId) {
		this.approveFlowId = approveFlowId;
	}

	public String getApproveUserName() {
		return approveUserName;
	}

	public void setApproveUserName(String approveUserName) {
		this.approveUserName = approveUserName;
	}

	public String getApproveResult() {
		return approveResult;
	}

	public void setApproveResult(String approveResult) {
		this.approveResult = approveResult;
	}

	public Integer getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(Integer paymentStatus) {
		this.paymentStatus = paymentStatus;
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

	public Date getConfirmBillTime() {
		return confirmBillTime;
	}

	public void setConfirmBillTime(Date confirmBillTime) {
		this.confirmBillTime = confirmBillTime;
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

	public String getSupCompanyFullName() {
		return supCompanyFullName;
	}

	public void setSupCompanyFullName(String supCompanyFullName) {
		this.supCompanyFullName = supCompanyFullName;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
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
