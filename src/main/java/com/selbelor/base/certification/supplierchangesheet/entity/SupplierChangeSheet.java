/*
 * Serializable bean for a supplier change sheet: bill number, confirmation time and name, supplier
 * identifiers and name, creation and update times, approval status and result, and change type. It
 * owns two child lists, detail rows of type SupplierChangeSheetDETAILE and SupAuthentication
 * records. Both lists are assigned by reference through their setters. approveStatus is an Integer
 * and changType a String, matching the code types of the ApproveStatus and ChangType enums.
 */
package com.selbelor.base.certification.supplierchangesheet.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class SupplierChangeSheet implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Null until set. The setter keeps the caller's list object, so later changes to it are
	 * visible through this bean.
	 */
	private List<SupplierChangeSheetDETAILE> supplierChangeSheetDetaileList;

	private String changeBillNo;

	private Date confirmTime;

	private String confirmBillName;

	private String supplierSapCode;

	private String supCompanyId;

	private String supplierName;

	private Date updateTime;

	/**
	 * Same reference rule as the detail list, and null until set.
	 */
	private List<SupAuthentication> supAuthenticationList;

	private Date createBillTime;

	/**
	 * Boxed Integer, so it can be null. The ApproveStatus codes 2, 3 and 4 fit this field.
	 */
	private Integer approveStatus;

	/**
	 * Separate from approveStatus; nothing in this class keeps the two in step.
	 */
	private String approveResult;

	/**
	 * Holds a String code, so it is compared by value. For example,
	 * ChangType.QUALIFICATION.getCode() is "2", not the Integer 2.
	 */
	private String changType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<SupplierChangeSheetDETAILE> getSupplierChangeSheetDetaileList() {
		return supplierChangeSheetDetaileList;
	}

	public void setSupplierChangeSheetDetaileList(List<SupplierChangeSheetDETAILE> supplierChangeSheetDetaileList) {
		this.supplierChangeSheetDetaileList = supplierChangeSheetDetaileList;
	}

	public String getChangeBillNo() {
		return changeBillNo;
	}

	public void setChangeBillNo(String changeBillNo) {
		this.changeBillNo = changeBillNo;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public String getConfirmBillName() {
		return confirmBillName;
	}

	public void setConfirmBillName(String confirmBillName) {
		this.confirmBillName = confirmBillName;
	}

	public String getSupplierSapCode() {
		return supplierSapCode;
	}

	public void setSupplierSapCode(String supplierSapCode) {
		this.supplierSapCode = supplierSapCode;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public List<SupAuthentication> getSupAuthenticationList() {
		return supAuthenticationList;
	}

	public void setSupAuthenticationList(List<SupAuthentication> supAuthenticationList) {
		this.supAuthenticationList = supAuthenticationList;
	}

	public Date getCreateBillTime() {
		return createBillTime;
	}

	public void setCreateBillTime(Date createBillTime) {
		this.createBillTime = createBillTime;
	}

	public Integer getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(Integer approveStatus) {
		this.approveStatus = approveStatus;
	}

	public String getApproveResult() {
		return approveResult;
	}

	public void setApproveResult(String approveResult) {
		this.approveResult = approveResult;
	}

	public String getChangType() {
		return changType;
	}

	public void setChangType(String changType) {
		this.changType = changType;
	}
}
