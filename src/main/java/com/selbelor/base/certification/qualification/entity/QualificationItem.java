/*
 * Serializable row for one item of a qualification review. It holds a supplier-side file and a
 * purchaser-side file, each with its own upload time, plus a company type, an enable flag and
 * create and update times.
 */
package com.selbelor.base.certification.qualification.entity;

import java.io.Serializable;
import java.util.Date;

public class QualificationItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * The two sides' files are kept in separate fields, each paired with its own upload time
	 * field.
	 */
	private String supFile;

	/**
	 * Links the item to a review; Qualification and AnnualAudit both carry lists of these items.
	 */
	private String qualificationReviewId;

	private Integer isEnable;

	private Date createTime;

	/**
	 * An Integer code whose values are not defined in this class.
	 */
	private Integer companyType;

	private String purFile;

	private Date purUploadTime;

	private Date updateTime;

	private Date supUploadTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSupFile() {
		return supFile;
	}

	public void setSupFile(String supFile) {
		this.supFile = supFile;
	}

	public String getQualificationReviewId() {
		return qualificationReviewId;
	}

	public void setQualificationReviewId(String qualificationReviewId) {
		this.qualificationReviewId = qualificationReviewId;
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

	public Integer getCompanyType() {
		return companyType;
	}

	public void setCompanyType(Integer companyType) {
		this.companyType = companyType;
	}

	public String getPurFile() {
		return purFile;
	}

	public void setPurFile(String purFile) {
		this.purFile = purFile;
	}

	public Date getPurUploadTime() {
		return purUploadTime;
	}

	public void setPurUploadTime(Date purUploadTime) {
		this.purUploadTime = purUploadTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Date getSupUploadTime() {
		return supUploadTime;
	}

	public void setSupUploadTime(Date supUploadTime) {
		this.supUploadTime = supUploadTime;
	}
}
