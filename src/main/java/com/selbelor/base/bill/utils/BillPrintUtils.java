/*
 * Renders a template to HTML with dataMap, creates an empty PDF file record and writes the HTML
 * into it as an A4 PDF.
 */
package com.selbelor.base.bill.utils;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.utils.FileDataUtils;
import com.selbelor.base.utils.pdf.HtmlToPdfUtils;
import com.selbelor.base.utils.template.BeetlTemplateUtils;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * 对账单与对账函的打印：Beetl 模板渲染为 PDF，经文件管理存储
 */
public final class BillPrintUtils {

	private BillPrintUtils() {
	}

	/** 对账单（模板 bill.html），只支持 A4 */
	public static FileData generatePdf(String projectId, String companyId, Map<String, Object> dataMap, String pageSize)
			throws IOException {
		// Only the exact string "A4" passes; null or "a4" throws.
		if (!"A4".equals(pageSize)) {
			throw new CommonException("不支持当前打印类型[" + pageSize + "]");
		}
		return render("bill.html", "对账单_A4_", projectId, companyId, dataMap);
	}

	public static FileData render(String template, String namePrefix, String projectId, String companyId,
			Map<String, Object> dataMap) throws IOException {
		String html = BeetlTemplateUtils.renderFromFile(template, dataMap);
		// Minute precision, so two renders with the same prefix in one minute get the same file
		// name.
		String filename = namePrefix + DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm");
		FileData pdfFile = FileDataUtils.createTempEmptyPDF(projectId, companyId, filename);
		// Page size is always "A4" here, whatever the caller passed to generatePdf.
		HtmlToPdfUtils.generatePdf(html, pdfFile.toFile(), "A4", true, filename);
		return pdfFile;
	}
}
