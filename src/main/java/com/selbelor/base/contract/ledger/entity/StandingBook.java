/*
 * Serializable ledger entry for a contract: its number and version, project and company ids,
 * creator and last editor with their times, and three child lists of attachments, stage divisions
 * and stage payments. Setters store whatever they receive, lists and Dates included, without
 * copying, and getters hand back those same objects, so a change made through one reference shows
 * in the other. Every field starts null.
 */
package com.selbelor.base.contract.ledger.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 合同台账，带它的合同附件、阶段划分与阶段付款
 */
public class StandingBook implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String contractNo;

	private String contractVersion;

	private String projectId;

	private String purCompanyId;

	private String createUserId;

	private String createUserName;

	/**
	 * Returned as the same Date object, so a caller mutating it changes this record; updateTime
	 * behaves the same way.
	 */
	private Date createTime;

	private String updateUserId;

	private String updateUserName;

	private Date updateTime;

	/**
	 * Null until set. Serializing the book also serializes this list, so both the list type and
	 * its elements must be serializable, which ContractFile is.
	 */
	private List<ContractFile> contractFileList;

	/**
	 * Same serialization rule as contractFileList; StageDivision implements Serializable.
	 */
	private List<StageDivision> divisions;

	/**
	 * Stored by reference: items added to the passed list after setPayments show up here too.
	 */
	private List<StagePayment> payments;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContractNo() {
		return contractNo;
	}

	public void setContractNo(String contractNo) {
		this.contractNo = contractNo;
	}

	public String getContractVersion() {
		return contractVersion;
	}

	public void setContractVersion(String contractVersion) {
		this.contractVersion = contractVersion;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	public String getUpdateUserName() {
		return updateUserName;
	}

	public void setUpdateUserName(String updateUserName) {
		this.updateUserName = updateUserName;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public List<ContractFile> getContractFileList() {
		return contractFileList;
	}

	public void setContractFileList(List<ContractFile> contractFileList) {
		this.contractFileList = contractFileList;
	}

	public List<StageDivision> getDivisions() {
		return divisions;
	}

	public void setDivisions(List<StageDivision> divisions) {
		this.divisions = divisions;
	}

	public List<StagePayment> getPayments() {
		return payments;
	}

	public void setPayments(List<StagePayment> payments) {
		this.payments = payments;
	}
}
