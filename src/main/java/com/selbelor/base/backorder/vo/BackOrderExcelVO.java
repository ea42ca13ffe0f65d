/*
 * Flat, serializable row for export, holding back-order header fields and the fields of one item
 * side by side. Setters store values as given, with no checks. getOrderStatusStr turns the numeric
 * status into its text through BackOrderStatusEnum, so the raw integer and its label can both be
 * read from the row.
 */
package com.selbelor.base.backorder.vo;

import com.selbelor.base.backorder.enums.BackOrderStatusEnum;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 退货单导出与预警报表的一行：退货单头与一条行项目的字段。
 */
public class BackOrderExcelVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderNo;

	/**
	 * Holds the raw status integer, 0, 1 or 2 for the statuses BackOrderStatusEnum names. It may
	 * be null, and the setter accepts any value.
	 */
	private Integer orderStatus;

	private String supplierSrmCode;

	private String supplierCode;

	private String supplierName;

	private String contactPerson;

	private String contactPhone;

	private String createOrderPerson;

	private String supplierAddr;

	/**
	 * Date is mutable, and both the setters and getters pass the same object through, so changing
	 * a returned Date changes this row.
	 */
	private Date sapCreateTime;

	private Date confirmTime;

	private Date latestBackTime;

	private String remark;

	/**
	 * Kept apart from orderNo because BackOrderItem carries its own orderNo, so the header and
	 * item numbers can both sit in one row.
	 */
	private String itemOrderNo;

	private String materialCode;

	private String materialDesc;

	/**
	 * Exact BigDecimal amount; compare with compareTo, since 1.0 and 1.00 are not equal under
	 * equals.
	 */
	private BigDecimal quantity;

	private String quantityUnit;

	private String reason;

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getSupplierSrmCode() {
		return supplierSrmCode;
	}

	public void setSupplierSrmCode(String supplierSrmCode) {
		this.supplierSrmCode = supplierSrmCode;
	}

	public String getSupplierCode() {
		return supplierCode;
	}

	public void setSupplierCode(String supplierCode) {
		this.supplierCode = supplierCode;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getContactPerson() {
		return contactPerson;
	}

	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getCreateOrderPerson() {
		return createOrderPerson;
	}

	public void setCreateOrderPerson(String createOrderPerson) {
		this.createOrderPerson = createOrderPerson;
	}

	public String getSupplierAddr() {
		return supplierAddr;
	}

	public void setSupplierAddr(String supplierAddr) {
		this.supplierAddr = supplierAddr;
	}

	public Date getSapCreateTime() {
		return sapCreateTime;
	}

	public void setSapCreateTime(Date sapCreateTime) {
		this.sapCreateTime = sapCreateTime;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public Date getLatestBackTime() {
		return latestBackTime;
	}

	public void setLatestBackTime(Date latestBackTime) {
		this.latestBackTime = latestBackTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getItemOrderNo() {
		return itemOrderNo;
	}

	public void setItemOrderNo(String itemOrderNo) {
		this.itemOrderNo = itemOrderNo;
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

	public String getQuantityUnit() {
		return quantityUnit;
	}

	public void setQuantityUnit(String quantityUnit) {
		this.quantityUnit = quantityUnit;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	/**
	 * 导出的“单据状态”列：状态值对应的文字
	 */
	public String getOrderStatusStr() {
		// A null or unrecognised status gives an empty string rather than throwing. For example,
		// status 2 yields CONFIRM's text and status 5 yields "".
		return BackOrderStatusEnum.nameOf(orderStatus);
	}
}
