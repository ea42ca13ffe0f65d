/*
 * Defines the Excel columns for seal info details and uses them to write a blank import template
 * and to read filled sheets into MaterialSealInfo objects. importDef builds a new column list on
 * every call, so transfromProDef can add export-only columns to its own copy without changing the
 * template or import columns.
 */
package com.selbelor.base.material.utils;

import com.selbelor.base.material.entity.MaterialSealInfo;
import com.selbelor.base.utils.excel.DateConverter;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * 关封信息详情的Excel模板、导入和导出列
 */
public class MaterialSealExcelUtils {

	/**
	 * Sheet name given to the blank template.
	 */
	private static final String SHEET_NAME = "关封信息详情";

	private MaterialSealExcelUtils() {
	}

	/**
	 * 导入模板的列（也是导出的列）
	 */
	private static List<TitleAndModelKey> importDef() {
		// One converter serves both date columns, set as the to-object and to-string converter
		// with the yyyy-MM-dd pattern.
		DateConverter dateConverter = new DateConverter("yyyy-MM-dd");
		List<TitleAndModelKey> keys = new ArrayList<>();
		keys.add(ExcelUtils.createTitleAndModelKey("供应商SAP编码", "supplierCode", true));
		keys.add(ExcelUtils.createTitleAndModelKey("关封号", "sealCode", true));
		keys.add(ExcelUtils.createTitleAndModelKey("关封明细序号", "sealItemNo", true));
		keys.add(ExcelUtils.createTitleAndModelKey("公司品号", "customsNo", true));
		keys.add(ExcelUtils.createTitleAndModelKey("供应商物料编码", "supplierMaterialCode", true));
		TitleAndModelKey validTime = ExcelUtils.createTitleAndModelKey("关封有效期开始时间", "sealValidTime", true);
		validTime.setToObjConverter(dateConverter);
		validTime.setToStrConverter(dateConverter);
		keys.add(validTime);
		TitleAndModelKey expiredTime = ExcelUtils.createTitleAndModelKey("关封有效期结束时间", "sealExpiredTime", true);
		expiredTime.setToObjConverter(dateConverter);
		expiredTime.setToStrConverter(dateConverter);
		keys.add(expiredTime);
		keys.add(ExcelUtils.createTitleAndModelKey("关封数量", "quantity", true));
		keys.add(ExcelUtils.createTitleAndModelKey("使用数量", "deliveryNum"));
		return keys;
	}

	/**
	 * 写出空的导入模板
	 */
	public static void export(OutputStream outputStream) throws IOException, WriteException {
		// write() sends the workbook to the stream and close() finishes it; both calls are needed,
		// in this order.
		WritableWorkbook workbook = ExcelUtils.exportDataToExcel(outputStream, importDef(), null, SHEET_NAME, null, 0);
		workbook.write();
		workbook.close();
	}

	/**
	 * 读出按模板填写的关封信息详情
	 */
	public static List<MaterialSealInfo> importFromExcel(InputStream inputStream) throws Exception {
		// Uses the same column list as the template, so the import and the template stay in step.
		return ExcelUtils.importExcelDataToMap(inputStream, 0, 1, 0, importDef(), MaterialSealInfo.class);
	}

	/**
	 * 导出列
	 */
	public static List<TitleAndModelKey> transfromProDef() {
		// This copy is separate from the template list: supplier name goes in at index 1, after
		// the supplier code, and the not-yet-used quantity at the end, turning the nine template
		// columns into eleven.
		List<TitleAndModelKey> keys = importDef();
		keys.add(1, ExcelUtils.createTitleAndModelKey("供应商名称", "supplierName"));
		keys.add(ExcelUtils.createTitleAndModelKey("未使用数量", "notShipped"));
		return keys;
	}
}
