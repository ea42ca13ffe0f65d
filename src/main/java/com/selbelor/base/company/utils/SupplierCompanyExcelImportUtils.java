/*
 * Builds ordered lists that pair Chinese column titles with model key strings through
 * ExcelUtils.createTitleAndModelKey. One list has twenty entries and the other holds only the
 * supplier SAP-code column. Each call creates a new ArrayList, so a caller that changes the
 * returned list does not affect later calls.
 */
package com.selbelor.base.company.utils;

import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.util.ArrayList;
import java.util.List;

public class SupplierCompanyExcelImportUtils {

	public static List<TitleAndModelKey> createExcelHeaderVer(){
		
		// List order follows the order of the add calls, so it starts with the name column and
		// ends with the purchasing-staff column.
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("名称", "companyFullName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP编码", "companySapCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购组织", "purchasingGroup"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("简称", "companyName"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("街道/门牌号", "address"));	
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("国家", "country"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("地区", "city"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("手机号码", "mobilephone"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("固定电话", "telephone"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("传真", "fax"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("E-mail", "email"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("组代码", "groupCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("外部制造商", "externalManufacturer"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("统驭科目", "reconciliationAccountCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("付款条件", "payConditionsCode"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("订单货币", "orderCurren"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("计划交付时间", "plannedDeliveryTime"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("销售员", "salesman"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("销售员联系号码", "salesmanPhone"));
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("采购员", "purchasingStaff"));
		return titleAndModelKeys;
	}
	
	/**
	 * Returns a single-entry list for input that only needs the supplier SAP code.
	 */
	public static List<TitleAndModelKey> createExcelSAPHeaderVer(){
		
		List<TitleAndModelKey> titleAndModelKeys = new ArrayList<TitleAndModelKey>();
		// Uses the same title and key as the second entry of the full list, so both lists name
		// this column identically.
		titleAndModelKeys.add(ExcelUtils.createTitleAndModelKey("供应商SAP编码", "companySapCode"));
		return titleAndModelKeys;
	}
	
}
