/*
 * Exports rows to a new xls file and returns the FileData record that describes it. The record is
 * filled for the current project and company. The file manager then gives an empty file for it,
 * and a workbook built by ExcelUtils from the title keys and rows is written into that file.
 */
package com.selbelor.base.stock.utils;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

/**
 * 把数据导出成 xls 文件，存为当前项目、当前公司的文件，返回它的 FileData
 */
public class ExcelFileData {

	public static FileData createExcelFileOutputStream(List<TitleAndModelKey> titleAndModelKeys, List<? extends Object> list,
			String sheetName, String fileName, int titleRow) throws IOException, WriteException {
		FileData fileData = new FileData();
		fileData.setProjectId(ProjectUtils.getProjectId());
		fileData.setCompanyId(CompanyUtils.currentCompanyId());
		// A fileName of "report" becomes "report-", then today's eight-digit yyyyMMdd date, then
		// ".xls", so two exports made on the same day get the same name.
		fileData.setFileName(fileName + "-" + DateFormatUtils.format(new Date(), "yyyyMMdd") + ".xls");
		fileData.setFileSuffix("xls");
		fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
		// 导出的文件保留两天
		fileData.setExpiryDay(DateUtils.addDays(new Date(), 2));
		File file = FileManagerFactory.getFileManager().createEmptyFile(fileData);
		try (FileOutputStream output = new FileOutputStream(file)) {
			WritableWorkbook workbook = ExcelUtils.exportDataToExcel(output, titleAndModelKeys, list, sheetName, null, titleRow);
			// write must come before close, because jxl only puts the workbook's data into the
			// stream on write; the try block then closes the stream itself.
			workbook.write();
			workbook.close();
		}
		return fileData;
	}
}
