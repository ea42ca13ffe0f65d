/*
 * Mutable, serializable bean for one organization record. subBranchList lets records nest into a
 * tree of the same type, while parent holds only a string reference. Nothing here keeps the two in
 * step, so whoever fills the list builds the tree.
 */
package com.selbelor.base.datacleaning.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * OA机构信息
 */
public class BranchInfos implements Serializable {

	private static final long serialVersionUID = 1L;

	private String branchid;

	private String name;

	private String companyNo;

	private String grade;

	private String parent;

	private String ofBranchFlag;

	/**
	 * A java.util.Date is mutable, and it is stored and returned as given.
	 */
	private Date updatedDate;

	/**
	 * Null until set; the getter returns the list itself, so a caller's changes to it show up in
	 * this object.
	 */
	private List<BranchInfos> subBranchList;

	public String getBranchid() {
		return branchid;
	}

	public void setBranchid(String branchid) {
		this.branchid = branchid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCompanyNo() {
		return companyNo;
	}

	public void setCompanyNo(String companyNo) {
		this.companyNo = companyNo;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getOfBranchFlag() {
		return ofBranchFlag;
	}

	public void setOfBranchFlag(String ofBranchFlag) {
		this.ofBranchFlag = ofBranchFlag;
	}

	public Date getUpdatedDate() {
		return updatedDate;
	}

	public void setUpdatedDate(Date updatedDate) {
		this.updatedDate = updatedDate;
	}

	public List<BranchInfos> getSubBranchList() {
		return subBranchList;
	}

	public void setSubBranchList(List<BranchInfos> subBranchList) {
		this.subBranchList = subBranchList;
	}
}
