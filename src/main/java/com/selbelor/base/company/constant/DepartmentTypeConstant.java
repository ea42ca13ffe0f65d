/*
 * Fixed string codes "1" to "5", one for each kind named in the comments; being Strings, they must
 * be compared with equals, not ==.
 */
package com.selbelor.base.company.constant;

public class DepartmentTypeConstant {

	// 集团
	public static final String TOTAL_GROUP = "1";

	// 账套
	public static final String ACCOUNT_SET = "2";

	// 机构
	public static final String INSTITUTIONS = "3";

	// 组织内
	public static final String IN_THE_ORGANIZATION = "4";

	// 部门
	public static final String DEPARTMENT = "5";

}
