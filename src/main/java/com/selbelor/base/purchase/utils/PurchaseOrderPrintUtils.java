/*
 * Renders a purchase order and its lines as an A4 PDF. The Beetl template is filled with the
 * order, its items and the font family name. openhtmltopdf then lays out the resulting HTML using
 * the given font file. The bytes go into a file first created through the file manager, and the
 * returned FileData describes that stored file.
 */
package com.selbelor.base.purchase.utils;

import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.purchase.entity.PurchaseOrder;
import com.selbelor.base.utils.template.BeetlTemplateUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.time.DateFormatUtils;

/**
 * 采购订单打印：以模板 templates/purchaseOrder.html 生成 A4 的 PDF，中文用设置 delivery.order.print.font.path 的字体
 */
public final class PurchaseOrderPrintUtils {

	/** 模板中中文所用字体族的名称 */
	private static final String FONT_FAMILY = "print-font";

	private PurchaseOrderPrintUtils() {
	}

	public static FileData generatePurchaseOrderPdf(PurchaseOrder purchaseOrder, String fontPath) throws IOException {
		Map<String, Object> data = new HashMap<>();
		data.put("order", purchaseOrder);
		data.put("items", purchaseOrder.getItems());
		data.put("fontFamily", FONT_FAMILY);
		String html = BeetlTemplateUtils.renderFromFile("purchaseOrder.html", data);
		// The name has minute precision, so two prints of the same order within one minute get the
		// same file name.
		String filename = "采购订单_" + purchaseOrder.getOrderNo() + "_" + DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm");

		FileData pdfFile = new FileData();
		pdfFile.setProjectId(purchaseOrder.getProjectId());
		pdfFile.setCompanyId(purchaseOrder.getPurCompanyId());
		pdfFile.setFileName(filename + ".pdf");
		pdfFile.setFileSuffix("pdf");
		pdfFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
		// the file manager registers an empty file; the PDF is then written into it
		pdfFile = FileManagerFactory.getFileManager().write(new ByteArrayInputStream(new byte[0]), pdfFile);

		PdfRendererBuilder builder = new PdfRendererBuilder();
		builder.withHtmlContent(html, null);
		// The font is registered under the same family name the template receives, so Chinese text
		// finds its glyphs. fontPath must point to a readable font file.
		builder.useFont(new File(fontPath), FONT_FAMILY);
		builder.useDefaultPageSize(210f, 297f, PdfRendererBuilder.PageSizeUnits.MM);
		// The stream is closed even if rendering throws. The IOException then reaches the caller
		// after the file record has already been created.
		try (OutputStream os = new FileOutputStream(pdfFile.toFile())) {
			builder.toStream(os);
			builder.run();
		}
		return pdfFile;
	}
}
