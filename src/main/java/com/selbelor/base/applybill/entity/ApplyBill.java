/*
 * Serializable data holder for one payment application bill. Amounts are BigDecimal and dates are
 * java.util.Date. Statuses are Integer codes, except approveStatus, which is a String. It also
 * carries supplier, purchaser, bank and contact text. Every field has a plain getter and setter
 * with no checks or derivations, so totals, status codes and date ranges stay consistent only if
 * callers keep them so. ApplyBillExample builds query conditions over these fields, and
 * applyBillPayWayList carries attached payment-way records with the bill.
 */
package com.selbelor.base.applybill.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 付款申请单：供应商按对账单或预付款单申请付款，采购方审核后按付款方式付款。
 */
public class ApplyBill implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization accepts added fields, but changing a field's type can
	 * make older serialized bills fail to read.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String key, matched by ApplyBillExample's andIdEqualTo and andIdIn filters.
	 */
	private String id;

	private String projectId;

	private String applyBillNo;

	/**
	 * The BigDecimal totals from here to unPaidAmount are independent fields: no method computes
	 * one from another, so amountPayable, for instance, is not recalculated when paidAmount
	 * changes.
	 */
	private BigDecimal applyBillTotalPayment;

	private BigDecimal deductionTotal;

	/**
	 * actualDeductionTotal sits beside deductionTotal with no rule tying them together; either can
	 * be set without the other.
	 */
	private BigDecimal actualDeductionTotal;

	private BigDecimal otherPaymentTotal;

	private BigDecimal amountPayable;

	/**
	 * BigDecimal.equals also compares scale, so 40.0 and 40.00 are unequal; use compareTo when
	 * checking amounts.
	 */
	private BigDecimal paidAmount;

	/**
	 * unPaidAmount is set directly. A state such as payable 100.00, paid 40.00 and unpaid 60.00
	 * holds only if the caller stores all three values that way.
	 */
	private BigDecimal unPaidAmount;

	/**
	 * Text form of the total, stored as given; this class does not produce it from
	 * applyBillTotalPayment, so the two can disagree.
	 */
	private String totalPaymentUpper;

	/**
	 * The tax rate is kept as a String, so no numeric parsing or range check happens in this
	 * class.
	 */
	private String taxRate;

	private String unit;

	private String costType;

	/**
	 * payWay is a single String while applyBillPayWayList holds a list; nothing here checks the
	 * two against each other.
	 */
	private String payWay;

	/**
	 * Conditions are kept as a code and a description; setting one does not update the other.
	 */
	private String payConditionsCode;

	private String payConditionsDesc;

	/**
	 * The Integer status codes may be null; ApplyBillExample's equality filters for sendStatus,
	 * confirmStatus and payStatus throw a RuntimeException when given null.
	 */
	private Integer sendStatus;

	private Integer confirmStatus;

	private Integer payStatus;

	/**
	 * Unlike the other statuses this one is a String; ApplyBillExample filters it with =, in and
	 * <>.
	 */
	private String approveStatus;

	/**
	 * The Date getters return the stored object itself and the setters keep the caller's
	 * reference, so mutating a Date after a get or set changes this bill.
	 */
	private Date approveTime;

	private String approveFlowId;

	private String approveUserName;

	private String approveResult;

	/**
	 * requestedPaymentDate and actualPaymentDate are independent, and nothing here sets
	 * actualPaymentDate when payStatus changes.
	 */
	private Date requestedPaymentDate;

	private Date actualPaymentDate;

	private Date applyDate;

	private Date confirmTime;

	/**
	 * startTime/endTime and postStartTime/postEndTime are separate pairs with no ordering check;
	 * an end before its start is accepted.
	 */
	private Date startTime;

	private Date endTime;

	private Date postStartTime;

	private Date postEndTime;

	private Date loanMaturityDate;

	/**
	 * Bank and contact fields are free text with no format validation.
	 */
	private String bankAccount;

	private String bankName;

	private String bankAddress;

	private String comtactUserName;

	private String comtactTelephone;

	private String createBillUserName;

	/**
	 * createBillTime is separate from createTime, and the class sets neither of them.
	 */
	private Date createBillTime;

	private String purchaser;

	/**
	 * The supplier is identified three ways (id, SRM code and SAP code), each held independently;
	 * ApplyBillExample filters on supCompanyId and supCompanySrmCode but not on the SAP code.
	 */
	private String supCompanyId;

	private String supCompanySrmCode;

	private String supCompanySapCode;

	private String supCompanyName;

	private String supCompanyAddress;

	private String supCompanyFullName;

	/**
	 * Purchaser company id, the only purchaser-side field ApplyBillExample can filter on.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanySrmCode;

	/**
	 * remark and purRemark are distinct text fields with no length limit here.
	 */
	private String remark;

	private String purRemark;

	/**
	 * userId and userName are stored separately from createBillUserName, and nothing here links
	 * them.
	 */
	private String userId;

	private String userName;

	/**
	 * Integer enable flag, filtered by andIsEnableEqualTo; its code values are not defined in this
	 * class.
	 */
	private Integer isEnable;

	/**
	 * createTime and updateTime are not set automatically; whoever saves the bill must fill them
	 * in.
	 */
	private Date createTime;

	private Date updateTime;

	/** 付款方式（不存库） */
	private List<ApplyBillPayWay> applyBillPayWayList;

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

	public String getApplyBillNo() {
		return applyBillNo;
	}

	public void setApplyBillNo(String applyBillNo) {
		this.applyBillNo = applyBillNo;
	}

	public BigDecimal getApplyBillTotalPayment() {
		return applyBillTotalPayment;
	}

	public void setApplyBillTotalPayment(BigDecimal applyBillTotalPayment) {
		this.applyBillTotalPayment = applyBillTotalPayment;
	}

	public BigDecimal getDeductionTotal() {
		return deductionTotal;
	}

	public void setDeductionTotal(BigDecimal deductionTotal) {
		this.deductionTotal = deductionTotal;
	}

	public BigDecimal getActualDeductionTotal() {
		return actualDeductionTotal;
	}

	public void setActualDeductionTotal(BigDecimal actualDeductionTotal) {
		this.actualDeductionTotal = actualDeductionTotal;
	}

	public BigDecimal getOtherPaymentTotal() {
		return otherPaymentTotal;
	}

	public void setOtherPaymentTotal(BigDecimal otherPaymentTotal) {
		this.otherPaymentTotal = otherPaymentTotal;
	}

	public BigDecimal getAmountPayable() {
		return amountPayable;
	}

	public void setAmountPayable(BigDecimal amountPayable) {
		this.amountPayable = amountPayable;
	}

	public BigDecimal getPaidAmount() {
		return paidAmount;
	}

	public void setPaidAmount(BigDecimal paidAmount) {
		this.paidAmount = paidAmount;
	}

	public BigDecimal getUnPaidAmount() {
		return unPaidAmount;
	}

	public void setUnPaidAmount(BigDecimal unPaidAmount) {
		this.unPaidAmount = unPaidAmount;
	}

	public String getTotalPaymentUpper() {
		return totalPaymentUpper;
	}

	public void setTotalPaymentUpper(String totalPaymentUpper) {
		this.totalPaymentUpper = totalPaymentUpper;
	}

	public String getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getCostType() {
		return costType;
	}

	public void setCostType(String costType) {
		this.costType = costType;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public String getPayConditionsCode() {
		return payConditionsCode;
	}

	public void setPayConditionsCode(String payConditionsCode) {
		this.payConditionsCode = payConditionsCode;
	}

	public String getPayConditionsDesc() {
		return payConditionsDesc;
	}

	public void setPayConditionsDesc(String payConditionsDesc) {
		this.payConditionsDesc = payConditionsDesc;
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

	public Integer getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(Integer payStatus) {
		this.payStatus = payStatus;
	}

	public String getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(String approveStatus) {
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

	public Date getRequestedPaymentDate() {
		return requestedPaymentDate;
	}

	public void setRequestedPaymentDate(Date requestedPaymentDate) {
		this.requestedPaymentDate = requestedPaymentDate;
	}

	public Date getActualPaymentDate() {
		return actualPaymentDate;
	}

	public void setActualPaymentDate(Date actualPaymentDate) {
		this.actualPaymentDate = actualPaymentDate;
	}

	public Date getApplyDate() {
		return applyDate;
	}

	public void setApplyDate(Date applyDate) {
		this.applyDate = applyDate;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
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

	public Date getPostStartTime() {
		return postStartTime;
	}

	public void setPostStartTime(Date postStartTime) {
		this.postStartTime = postStartTime;
	}

	public Date getPostEndTime() {
		return postEndTime;
	}

	public void setPostEndTime(Date postEndTime) {
		this.postEndTime = postEndTime;
	}

	public Date getLoanMaturityDate() {
		return loanMaturityDate;
	}

	public void setLoanMaturityDate(Date loanMaturityDate) {
		this.loanMaturityDate = loanMaturityDate;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankAddress() {
		return bankAddress;
	}

	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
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

	public String getPurchaser() {
		return purchaser;
	}

	public void setPurchaser(String purchaser) {
		this.purchaser = purchaser;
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

	/**
	 * Returns the list reference as stored, which is null until it is set; check it before
	 * iterating.
	 */
	public List<ApplyBillPayWay> getApplyBillPayWayList() {
		return applyBillPayWayList;
	}

	/**
	 * Keeps the caller's list without copying, so later additions to that list show up in this
	 * bill.
	 */
	public void setApplyBillPayWayList(List<ApplyBillPayWay> applyBillPayWayList) {
		this.applyBillPayWayList = applyBillPayWayList;
	}
}
