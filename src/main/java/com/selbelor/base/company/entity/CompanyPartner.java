/*
 * Serializable record of one partner relation: within projectId, the company in companyId has
 * partnerCompanyId as a partner in the role partnerRoleCode. The partner's name and role name are
 * held as copies next to their codes, and partner can carry a full Company object alongside the
 * ids. It also records an unqualified mark with its reply, a changeTime and a remark. There is no
 * logic, and CompanyPartnerExample filters these records.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 企业的合作伙伴（供应商）及其角色
 */
public class CompanyPartner implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	private String partnerCompanyId;

	/**
	 * A copy of the name kept beside partnerCompanyId; nothing here keeps it in step with partner.
	 */
	private String partnerCompanyName;

	private String partnerRoleCode;

	private String partnerRoleName;

	/**
	 * An Integer rather than a boolean, so it can also be null; CompanyPartnerExample matches it
	 * with an exact equality filter.
	 */
	private Integer isUnqualified;

	private String unqualifiedReply;

	private Date changeTime;

	private String remark;

	private Date createTime;

	/**
	 * Not one of the relation's own id or name fields; it holds a Company object that stays null
	 * unless something calls setPartner.
	 */
	private Company partner;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getPartnerCompanyId() {
		return partnerCompanyId;
	}

	public void setPartnerCompanyId(String partnerCompanyId) {
		this.partnerCompanyId = partnerCompanyId;
	}

	public String getPartnerCompanyName() {
		return partnerCompanyName;
	}

	public void setPartnerCompanyName(String partnerCompanyName) {
		this.partnerCompanyName = partnerCompanyName;
	}

	public String getPartnerRoleCode() {
		return partnerRoleCode;
	}

	public void setPartnerRoleCode(String partnerRoleCode) {
		this.partnerRoleCode = partnerRoleCode;
	}

	public String getPartnerRoleName() {
		return partnerRoleName;
	}

	public void setPartnerRoleName(String partnerRoleName) {
		this.partnerRoleName = partnerRoleName;
	}

	public Integer getIsUnqualified() {
		return isUnqualified;
	}

	public void setIsUnqualified(Integer isUnqualified) {
		this.isUnqualified = isUnqualified;
	}

	public Date getChangeTime() {
		return changeTime;
	}

	public void setChangeTime(Date changeTime) {
		this.changeTime = changeTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Company getPartner() {
		return partner;
	}

	public void setPartner(Company partner) {
		this.partner = partner;
	}

	public String getUnqualifiedReply() {
		return unqualifiedReply;
	}

	public void setUnqualifiedReply(String unqualifiedReply) {
		this.unqualifiedReply = unqualifiedReply;
	}
}
