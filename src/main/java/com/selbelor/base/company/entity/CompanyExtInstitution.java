/*
 * Carries one link between a supplier and an institution together with the state of its approval,
 * as a serializable bean whose setters assign fields with no checks. Names are stored next to ids,
 * so supplierName and institutionName are copies that nothing here keeps in step with their ids.
 * CompanyExtInstitutionExample filters these rows by id, supplier, institution and approval
 * status.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 供应商与机构的关联及其OA审批
 */
public class CompanyExtInstitution implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String supplierId;

	private String supplierName;

	private String institutionId;

	private String institutionName;

	private String institutionLevel;

	private String approvalNo;

	/**
	 * Approval status is free text here; CompanyExtInstitutionExample compares it by exact
	 * equality or list membership, so its spelling must match the stored values.
	 */
	private String approvalStatus;

	private String approvalInstructions;

	private String createdUser;

	/**
	 * The setter keeps the caller's Date reference, so later changes to that object show up
	 * through getCreatedDate.
	 */
	private Date createdDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSupplierId() {
		return supplierId;
	}

	public void setSupplierId(String supplierId) {
		this.supplierId = supplierId;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getInstitutionId() {
		return institutionId;
	}

	public void setInstitutionId(String institutionId) {
		this.institutionId = institutionId;
	}

	public String getInstitutionName() {
		return institutionName;
	}

	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}

	public String getInstitutionLevel() {
		return institutionLevel;
	}

	public void setInstitutionLevel(String institutionLevel) {
		this.institutionLevel = institutionLevel;
	}

	public String getApprovalNo() {
		return approvalNo;
	}

	public void setApprovalNo(String approvalNo) {
		this.approvalNo = approvalNo;
	}

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public String getApprovalInstructions() {
		return approvalInstructions;
	}

	public void setApprovalInstructions(String approvalInstructions) {
		this.approvalInstructions = approvalInstructions;
	}

	public String getCreatedUser() {
		return createdUser;
	}

	public void setCreatedUser(String createdUser) {
		this.createdUser = createdUser;
	}

	public Date getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}
}
