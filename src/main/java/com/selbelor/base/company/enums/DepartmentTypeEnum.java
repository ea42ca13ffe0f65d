/*
 * Wraps the department type codes from DepartmentTypeConstant in an enum with one constant per
 * code, so getCode returns exactly the string the constant class defines.
 */
package com.selbelor.base.company.enums;

import com.selbelor.base.company.constant.DepartmentTypeConstant;

/**
 * 部门类型，编码同 {@link DepartmentTypeConstant}
 */
public enum DepartmentTypeEnum {

	TOTAL_GROUP(DepartmentTypeConstant.TOTAL_GROUP),

	ACCOUNT_SET(DepartmentTypeConstant.ACCOUNT_SET),

	INSTITUTIONS(DepartmentTypeConstant.INSTITUTIONS),

	IN_THE_ORGANIZATION(DepartmentTypeConstant.IN_THE_ORGANIZATION),

	DEPARTMENT(DepartmentTypeConstant.DEPARTMENT);

	/**
	 * Copied from the matching DepartmentTypeConstant field when the enum constant is created.
	 */
	private final String code;

	DepartmentTypeEnum(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
