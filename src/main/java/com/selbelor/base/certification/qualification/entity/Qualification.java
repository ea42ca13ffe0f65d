/*
 * Serializable record of a qualification document. It has sup- and pur-prefixed ids, SRM codes,
 * names and user ids for the two companies involved. It also holds contact and address text, a
 * document number and status, an enable flag, timestamps, a supplier explanation and its
 * QualificationItem entries.
 */
package com.selbelor.base.certification.qualification.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Qualification implements Serializable {

	/**
	 * A fixed serial version keeps the serialized identity stable when fields are added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * id, documentStatus, isEnable and supCompanySrmCode are the fields QualificationExample can
	 * filter on, through ID in, DOCUMENT_STATUS in or <>, IS_ENABLE = and SUP_COMPANY_SRM_CODE =.
	 */
	private String id;

	private String supCompanySrmCode;

	/**
	 * The getter returns the stored list itself, so changes made through it show up in this
	 * object.
	 */
	private List<QualificationItem> qualificationItemList;

	private String supCompanyId;

	/**
	 * An Integer rather than a boolean, so it stays null until set.
	 */
	private Integer isEnable;

	/**
	 * A String status; QualificationExample can match it against a list of statuses or exclude one
	 * value.
	 */
	private String documentStatus;

	private Date createTime;

	private String documentNo;

	private String purCompanyUserId;

	private String singlePerson;

	private String purCompanyName;

	private String purCompanySrmCode;

	private String supCompanyName;

	private String supContacts;

	private String address;

	private String supCompanyUserId;

	private Date updateTime;

	private String supExplain;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}

	public List<QualificationItem> getQualificationItemList() {
		return qualificationItemList;
	}

	public void setQualificationItemList(List<QualificationItem> qualificationItemList) {
		this.qualificationItemList = qualificationItemList;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getDocumentStatus() {
		return documentStatus;
	}

	public void setDocumentStatus(String documentStatus) {
		this.documentStatus = documentStatus;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getDocumentNo() {
		return documentNo;
	}

	public void setDocumentNo(String documentNo) {
		this.documentNo = documentNo;
	}

	public String getPurCompanyUserId() {
		return purCompanyUserId;
	}

	public void setPurCompanyUserId(String purCompanyUserId) {
		this.purCompanyUserId = purCompanyUserId;
	}

	public String getSinglePerson() {
		return singlePerson;
	}

	public void setSinglePerson(String singlePerson) {
		this.singlePerson = singlePerson;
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

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public String getSupContacts() {
		return supContacts;
	}

	public void setSupContacts(String supContacts) {
		this.supContacts = supContacts;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSupCompanyUserId() {
		return supCompanyUserId;
	}

	public void setSupCompanyUserId(String supCompanyUserId) {
		this.supCompanyUserId = supCompanyUserId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getSupExplain() {
		return supExplain;
	}

	public void setSupExplain(String supExplain) {
		this.supExplain = supExplain;
	}
}
