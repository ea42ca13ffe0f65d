/*
 * Serializable holder for one annual audit: an id, a suppliers list kept as a single string, a
 * review id, an enable flag and create and update times. It also carries two nested lists, of
 * QualificationItem and of CompanyProcessVO objects. The getters return the stored lists
 * themselves, so changes made through them show up in this object.
 */
package com.selbelor.base.certification.qualification.entity;

import com.selbelor.base.certification.process.vo.CompanyProcessVO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AnnualAudit implements Serializable {

	/**
	 * A fixed serial version means adding fields does not by itself change the class's serialized
	 * identity.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * A plain String, not a collection; AnnualAuditExample can test it for being non-null.
	 */
	private String suppliersList;

	/**
	 * Nested objects carried with the audit; AnnualAuditExample has no condition on them.
	 */
	private List<QualificationItem> qualificationItemList;

	private List<CompanyProcessVO> companyProcessVOList;

	private String qualificationReviewld;

	private Integer isEnable;

	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSuppliersList() {
		return suppliersList;
	}

	public void setSuppliersList(String suppliersList) {
		this.suppliersList = suppliersList;
	}

	public List<QualificationItem> getQualificationItemList() {
		return qualificationItemList;
	}

	public void setQualificationItemList(List<QualificationItem> qualificationItemList) {
		this.qualificationItemList = qualificationItemList;
	}

	public List<CompanyProcessVO> getCompanyProcessVOList() {
		return companyProcessVOList;
	}

	public void setCompanyProcessVOList(List<CompanyProcessVO> companyProcessVOList) {
		this.companyProcessVOList = companyProcessVOList;
	}

	public String getQualificationReviewld() {
		return qualificationReviewld;
	}

	public void setQualificationReviewld(String qualificationReviewld) {
		this.qualificationReviewld = qualificationReviewld;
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
