/*
 * A serializable record pairing a classification code and name with reminder settings: an Integer
 * isEnableReminders and a count of advanceReminderDays. It also holds purCompany id, name and
 * SrmCode, purUserId, founder, isEnable, remark and create and update times. It has only getters
 * and setters, so nothing is validated and any field may be null. CertificateExpiryExample filters
 * these records by classification code or name, by id and by isEnable.
 */
package com.selbelor.base.certification.certificate.entity;

import java.io.Serializable;
import java.util.Date;

public class CertificateExpiry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Matched exactly by andClassificationCodeEqualTo. CertificateTypeCodeEnum.getDesc turns such
	 * a code into its description and returns unknown codes unchanged.
	 */
	private String classificationCode;

	private String classificationName;

	/**
	 * Held as an Integer, not a boolean, and kept separate from isEnable, which is the flag the
	 * example queries by.
	 */
	private Integer isEnableReminders;

	/**
	 * Boxed, so an unset value stays null rather than 0; nothing here checks that it is positive.
	 */
	private Integer advanceReminderDays;

	private Date createTime;

	/**
	 * Stored next to purCompanyName and purCompanySrmCode as separate fields; setting one does not
	 * update the others.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanySrmCode;

	private String purUserId;

	private String founder;

	private Integer isEnable;

	private Date updateTime;

	private String remark;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassificationCode() {
		return classificationCode;
	}

	public void setClassificationCode(String classificationCode) {
		this.classificationCode = classificationCode;
	}

	public String getClassificationName() {
		return classificationName;
	}

	public void setClassificationName(String classificationName) {
		this.classificationName = classificationName;
	}

	public Integer getIsEnableReminders() {
		return isEnableReminders;
	}

	public void setIsEnableReminders(Integer isEnableReminders) {
		this.isEnableReminders = isEnableReminders;
	}

	public Integer getAdvanceReminderDays() {
		return advanceReminderDays;
	}

	public void setAdvanceReminderDays(Integer advanceReminderDays) {
		this.advanceReminderDays = advanceReminderDays;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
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

	public String getPurUserId() {
		return purUserId;
	}

	public void setPurUserId(String purUserId) {
		this.purUserId = purUserId;
	}

	public String getFounder() {
		return founder;
	}

	public void setFounder(String founder) {
		this.founder = founder;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
