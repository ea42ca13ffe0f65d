/*
 * Plain holder of five string values with a getter and setter for each and no checks, so null or
 * empty values are returned exactly as they were set.
 */
package com.selbelor.base.certification.qualification.util;

/**
 * The values filled into a qualification message template; role tells which side companyName
 * refers to.
 */
public class QualificationImTemplet {

	private String role;

	private String companyName;

	private String operate;

	private String otherInfo;

	/**
	 * Held as a single string, not as a list.
	 */
	private String billList;

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public String getBillList() {
		return billList;
	}

	public void setBillList(String billList) {
		this.billList = billList;
	}
}
