/*
 * Plain serializable bean for one CheckedBillItem row, with private fields and pass-through
 * getters and setters. It carries order, delivery and voucher references, material and quantity
 * data, several amount fields and three status codes, and none of them is computed or checked
 * here. CheckedBillItemExample selects these rows by id, by checkedBillId, by enable flag, by
 * verify status or by a null purRemark.
 */
package com.selbelor.base.checked.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 对账单明细：一条收货凭证行的金额与核实状态。
 */
public class CheckedBillItem implements Serializable {

	/**
	 * Held at 1 so added fields do not stop older serialized items from being read.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Id of the owning bill as a string; CheckedBillItemExample filters items by one such id or by
	 * a list of them.
	 */
	private String checkedBillId;

	private String orderNo;

	private String orderItemNo;

	private String deliveryNo;

	/**
	 * Kept as strings, so voucher numbers that look numeric still compare as text.
	 */
	private String voucherNo;

	private String voucherItemNo;

	private Date finishTime;

	private Date postingTime;

	private String materialCode;

	private String materialDesc;

	/**
	 * quantity and the amounts below are BigDecimal for exact decimal values, and each may be
	 * null.
	 */
	private BigDecimal quantity;

	private String unit;

	private BigDecimal netCash;

	private BigDecimal excludingTaxPayment;

	/**
	 * taxRate, tax, excludingTaxPayment and includingTaxPayment are stored independently. Setting
	 * one never updates the others, so whoever writes them must keep them consistent.
	 */
	private BigDecimal taxRate;

	private BigDecimal tax;

	private BigDecimal includingTaxPayment;

	/**
	 * A second and a third including-tax amount are kept apart from includingTaxPayment; this
	 * class never copies one into another.
	 */
	private BigDecimal confirmIncludingTaxPayment;

	private BigDecimal tempIncludingTaxPayment;

	private String movementType;

	private String movementTypeDesc;

	/**
	 * Three separate Integer statuses, each nullable; unboxing a null one into int throws
	 * NullPointerException.
	 */
	private Integer checkedStatus;

	private Integer confirmStatus;

	/**
	 * The one status that CheckedBillItemExample can filter on, by equality.
	 */
	private Integer verifyStatus;

	private String remark;

	/**
	 * May be null, and CheckedBillItemExample can select exactly the items where it is null.
	 */
	private String purRemark;

	private String supRemark;

	/**
	 * Integer enable flag that CheckedBillItemExample matches by equality.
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

	public String getCheckedBillId() {
		return checkedBillId;
	}

	public void setCheckedBillId(String checkedBillId) {
		this.checkedBillId = checkedBillId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getOrderItemNo() {
		return orderItemNo;
	}

	public void setOrderItemNo(String orderItemNo) {
		this.orderItemNo = orderItemNo;
	}

	public String getDeliveryNo() {
		return deliveryNo;
	}

	public void setDeliveryNo(String deliveryNo) {
		this.deliveryNo = deliveryNo;
	}

	public String getVoucherNo() {
		return voucherNo;
	}

	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}

	public String getVoucherItemNo() {
		return voucherItemNo;
	}

	public void setVoucherItemNo(String voucherItemNo) {
		this.voucherItemNo = voucherItemNo;
	}

	/**
	 * Returns the stored Date object, not a copy, so changes made through it alter this item.
	 */
	public Date getFinishTime() {
		return finishTime;
	}

	/**
	 * Stores the caller's Date reference as given.
	 */
	public void setFinishTime(Date finishTime) {
		this.finishTime = finishTime;
	}

	public Date getPostingTime() {
		return postingTime;
	}

	public void setPostingTime(Date postingTime) {
		this.postingTime = postingTime;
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

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * netCash sits beside the tax-split amounts; nothing here relates it to them.
	 */
	public BigDecimal getNetCash() {
		return netCash;
	}

	public void setNetCash(BigDecimal netCash) {
		this.netCash = netCash;
	}

	public BigDecimal getExcludingTaxPayment() {
		return excludingTaxPayment;
	}

	public void setExcludingTaxPayment(BigDecimal excludingTaxPayment) {
		this.excludingTaxPayment = excludingTaxPayment;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	public BigDecimal getTax() {
		return tax;
	}

	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}

	/**
	 * Plain getter with no fallback to confirmIncludingTaxPayment or tempIncludingTaxPayment when
	 * null.
	 */
	public BigDecimal getIncludingTaxPayment() {
		return includingTaxPayment;
	}

	public void setIncludingTaxPayment(BigDecimal includingTaxPayment) {
		this.includingTaxPayment = includingTaxPayment;
	}

	public BigDecimal getConfirmIncludingTaxPayment() {
		return confirmIncludingTaxPayment;
	}

	public void setConfirmIncludingTaxPayment(BigDecimal confirmIncludingTaxPayment) {
		this.confirmIncludingTaxPayment = confirmIncludingTaxPayment;
	}

	public BigDecimal getTempIncludingTaxPayment() {
		return tempIncludingTaxPayment;
	}

	public void setTempIncludingTaxPayment(BigDecimal tempIncludingTaxPayment) {
		this.tempIncludingTaxPayment = tempIncludingTaxPayment;
	}

	public String getMovementType() {
		return movementType;
	}

	public void setMovementType(String movementType) {
		this.movementType = movementType;
	}

	public String getMovementTypeDesc() {
		return movementTypeDesc;
	}

	public void setMovementTypeDesc(String movementTypeDesc) {
		this.movementTypeDesc = movementTypeDesc;
	}

	public Integer getCheckedStatus() {
		return checkedStatus;
	}

	public void setCheckedStatus(Integer checkedStatus) {
		this.checkedStatus = checkedStatus;
	}

	public Integer getConfirmStatus() {
		return confirmStatus;
	}

	public void setConfirmStatus(Integer confirmStatus) {
		this.confirmStatus = confirmStatus;
	}

	public Integer getVerifyStatus() {
		return verifyStatus;
	}

	public void setVerifyStatus(Integer verifyStatus) {
		this.verifyStatus = verifyStatus;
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

	public String getSupRemark() {
		return supRemark;
	}

	public void setSupRemark(String supRemark) {
		this.supRemark = supRemark;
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
