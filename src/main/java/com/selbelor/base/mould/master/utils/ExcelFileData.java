package com.selbelor.base.mould.master.utils;

import com.selbelor.base.company.utils.CompanyUtils;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.project.ProjectUtils;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.excel.ExcelUtils;
import com.selbelor.base.utils.excel.TitleAndModelKey;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Writes a list to an Excel file kept by the file manager, for the export routes of the mould pages.
 */
public class ExcelFileData {

	/**
	 * The file is named fileName-yyyyMMdd.xls; one sheet, column titles on titleRow, one row per
	 * element of list.
	 */
	public static FileData createExcelFileOutputStream(List<TitleAndModelKey> titleAndModelKeys, List<?> list,
			String sheetName, String fileName, int titleRow) throws IOException, WriteException {
		FileData fileData = new FileData();
		fileData.setProjectId(ProjectUtils.getProjectId());
		fileData.setCompanyId(CompanyUtils.currentCompanyId());
		fileData.setFileName(fileName + "-" + DateFormatUtils.format(new Date(), "yyyyMMdd") + ".xls");
		fileData.setFileSuffix("xls");
		fileData.setIsEncrypt(String.valueOf(Constant.NO_INT));
		// An empty stream is written first so the file manager registers the record and gives it a
		// location. The workbook is then written to that location through toFile.
		fileData = FileManagerFactory.getFileManager().write(new ByteArrayInputStream(new byte[0]), fileData);
		// The output stream is closed even when the export throws.
		try (FileOutputStream output = new FileOutputStream(fileData.toFile())) {
			WritableWorkbook workbook = ExcelUtils.exportDataToExcel(output, titleAndModelKeys, list, sheetName, null, titleRow);
			// write must come before close, because the sheet contents reach the stream on write.
			workbook.write();
			workbook.close();
		}
		return fileData;
	}
}
