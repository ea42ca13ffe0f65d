package com.selbelor.base.plan.utils;

/**
 * 送货通知单的来源：页面提交或 Excel 导入
 */
public enum PlanDataSourceEnum {

	/**
	 * No code string is attached, so the constant names identify each source.
	 */
	UI,	//页面
	EXCEL	//Excel 导入
}
