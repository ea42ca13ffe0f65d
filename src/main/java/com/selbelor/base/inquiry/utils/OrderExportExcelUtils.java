/*
 * Fills the Excel template chosen by the export parameter's path enum with its value map, and
 * returns the resulting workbook through easypoi.
 */
package com.selbelor.base.inquiry.utils;

import cn.afterturn.easypoi.excel.ExcelExportUtil;

import org.apache.poi.ss.usermodel.Workbook;

public class OrderExportExcelUtils {

	public static Workbook export(ExportParam exportParam) {
		return ExcelExportUtil.exportExcel(exportParam.getPathEnum().getTemplateParam(),exportParam.getValMap());
	}
	
}
