/*
 * Registers an empty PDF through the configured file manager so a caller can write into it
 * afterwards.
 */
package com.selbelor.base.file.utils;

import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;

/**
 * 文件数据的常用操作
 */
public final class FileDataUtils {

	private FileDataUtils() {
	}

	/**
	 * 登记一个空的 PDF 文件并建好它的存放位置，供随后写入；文件由 {@link FileData#toFile()} 取得
	 */
	public static FileData createTempEmptyPDF(String projectId, String companyId, String fileName) {
		FileData fileData = new FileData();
		fileData.setProjectId(projectId);
		fileData.setCompanyId(companyId);
		// Callers pass a bare name: "report" becomes "report.pdf", while the suffix stays "pdf"
		// without a dot.
		fileData.setFileName(fileName + ".pdf");
		fileData.setFileSuffix("pdf");
		fileData.setFile(FileManagerFactory.getFileManager().createEmptyFile(fileData));
		return fileData;
	}
}
