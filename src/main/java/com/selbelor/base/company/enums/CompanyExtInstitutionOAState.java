/*
 * Enumerates the OA approval states of a supplier-institution link, each carrying a string code
 * from "0" to "3" returned by getCode.
 */
package com.selbelor.base.company.enums;

/**
 * 供应商与机构关联的OA审批状态
 */
public enum CompanyExtInstitutionOAState {

	NO_APPROVAL_REQUIRED("0"),

	APPROVAL("1"),

	APPROVAL_YES("2"),

	APPROVAL_NO("3");

	private final String code;

	CompanyExtInstitutionOAState(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
