/*
 * Flat, serializable carrier for one exported row, with only getters and setters and no logic,
 * checks or defaults, so every field starts as null. Money values are BigDecimal and times are
 * java.util.Date. The setters keep the caller's references instead of copying them, so a Date
 * changed after it is set also changes the row. The fixed serialVersionUID keeps the serialized
 * identifier stable when fields are added.
 */
package com.selbelor.base.applybill.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 付款申请单导出的一行：单头的字段与一条申请单行的字段，状态为显示文字。
 */
public class ApplyBillExportVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String applyBillNo;

	/**
	 * No enum or range constrains sendStatus, confirmStatus or payStatus; any String is accepted.
	 */
	private String sendStatus;

	private String confirmStatus;

	private String payStatus;

	/**
	 * Two independent code fields; neither is derived from the other here.
	 */
	private String supCompanySrmCode;

	private String supCompanySapCode;

	private String supCompanyName;

	private String supCompanyAddress;

	private String supCompanyFullName;

	/**
	 * bankAccount, bankName and bankAddress are stored as plain Strings. The account number is not
	 * parsed or validated, so leading zeros survive.
	 */
	private String bankAccount;

	private String bankName;

	private String bankAddress;

	/**
	 * The property is spelled comtactUserName in its getter and setter, so anything that maps by
	 * property name, such as JSON or bean copying, must use that spelling; the same holds for
	 * comtactTelephone.
	 */
	private String comtactUserName;

	private String comtactTelephone;

	private String createBillUserName;

	/**
	 * createBillTime is a full Date that includes the time of day; nothing here trims it to a day.
	 */
	private Date createBillTime;

	/**
	 * costType and unit are free Strings with no lookup against any list.
	 */
	private String costType;

	private String unit;

	/**
	 * payWay is a String, so it can hold either a PayWayEnum code or its display name; nothing
	 * here converts between the two.
	 */
	private String payWay;

	/**
	 * applyBillTotalPayment and totalPaymentUpper are set independently; nothing here keeps the
	 * text in step with the number.
	 */
	private BigDecimal applyBillTotalPayment;

	private String totalPaymentUpper;

	private String payConditionsCode;

	private String payConditionsDesc;

	private Date requestedPaymentDate;

	private Date confirmTime;

	/**
	 * purRemark, remark and itemRemark are three separate free-text fields with no length limit
	 * here.
	 */
	private String purRemark;

	/**
	 * purchaser and createBillUserName are distinct properties; filling one does not fill the
	 * other.
	 */
	private String purchaser;

	private String remark;

	private String checkedBillNo;

	/**
	 * otherPayment and totalTax keep whatever scale the caller passes. For example, 10.5 and 10.50
	 * differ under equals, although compareTo treats them as equal.
	 */
	private BigDecimal otherPayment;

	private BigDecimal totalTax;

	private String invoiceNo;

	/**
	 * itemRemark and itemUnit sit beside remark and unit with the same types. They are separate
	 * properties, so setting one pair never fills the other.
	 */
	private String itemRemark;

	private String itemUnit;

	/**
	 * Nothing checks that itemStartTime comes before itemEndTime; both may be null or in either
	 * order.
	 */
	private Date itemStartTime;

	private Date itemEndTime;

	public String getApplyBillNo() {
		return applyBillNo;
	}

	public void setApplyBillNo(String applyBillNo) {
		this.applyBillNo = applyBillNo;
	}

	public String getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(String sendStatus) {
		this.sendStatus = sendStatus;
	}

	public String getConfirmStatus() {
		return confirmStatus;
	}

	public void setConfirmStatus(String confirmStatus) {
		this.confirmStatus = confirmStatus;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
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

	public String getCostType() {
		return costType;
	}

	public void setCostType(String costType) {
		this.costType = costType;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getPayWay() {
		return payWay;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public BigDecimal getApplyBillTotalPayment() {
		return applyBillTotalPayment;
	}

	public void setApplyBillTotalPayment(BigDecimal applyBillTotalPayment) {
		this.applyBillTotalPayment = applyBillTotalPayment;
	}

	public String getTotalPaymentUpper() {
		return totalPaymentUpper;
	}

	public void setTotalPaymentUpper(String totalPaymentUpper) {
		this.totalPaymentUpper = totalPaymentUpper;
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

	public Date getRequestedPaymentDate() {
		return requestedPaymentDate;
	}

	public void setRequestedPaymentDate(Date requestedPaymentDate) {
		this.requestedPaymentDate = requestedPaymentDate;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public String getPurRemark() {
		return purRemark;
	}

	public void setPurRemark(String purRemark) {
		this.purRemark = purRemark;
	}

	public String getPurchaser() {
		return purchaser;
	}

	public void setPurchaser(String purchaser) {
		this.purchaser = purchaser;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCheckedBillNo() {
		return checkedBillNo;
	}

	public void setCheckedBillNo(String checkedBillNo) {
		this.checkedBillNo = checkedBillNo;
	}

	public BigDecimal getOtherPayment() {
		return otherPayment;
	}

	public void setOtherPayment(BigDecimal otherPayment) {
		this.otherPayment = otherPayment;
	}

	public BigDecimal getTotalTax() {
		return totalTax;
	}

	public void setTotalTax(BigDecimal totalTax) {
		this.totalTax = totalTax;
	}

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public String getItemRemark() {
		return itemRemark;
	}

	public void setItemRemark(String itemRemark) {
		this.itemRemark = itemRemark;
	}

	public String getItemUnit() {
		return itemUnit;
	}

	public void setItemUnit(String itemUnit) {
		this.itemUnit = itemUnit;
	}

	public Date getItemStartTime() {
		return itemStartTime;
	}

	public void setItemStartTime(Date itemStartTime) {
		this.itemStartTime = itemStartTime;
	}

	public Date getItemEndTime() {
		return itemEndTime;
	}

	public void setItemEndTime(Date itemEndTime) {
		this.itemEndTime = itemEndTime;
	}
}
