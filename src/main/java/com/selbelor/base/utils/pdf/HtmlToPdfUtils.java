/*
 * Renders well-formed XHTML into one PDF file with openhtmltopdf on a PDFBox document. It sets the
 * default page size from the arguments and the document title before saving.
 */
package com.selbelor.base.utils.pdf;

import com.openhtmltopdf.pdfboxout.PdfBoxRenderer;
import com.openhtmltopdf.pdfboxout.PdfRendererBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * 把 HTML（XHTML）生成 PDF 文件
 */
public final class HtmlToPdfUtils {

	private HtmlToPdfUtils() {
	}

	/**
	 * @param html 页面内容，须为格式良好的 XHTML
	 * @param file 写入的 PDF 文件
	 * @param pageSize 纸张："Letter"，其余按 "A4"
	 * @param landscape 是否横向
	 * @param title PDF 的标题
	 */
	public static void generatePdf(String html, File file, String pageSize, boolean landscape, String title)
			throws IOException {
		// Sizes are in millimetres. Any value other than "Letter" (in any case) falls back to A4,
		// 210 by 297.
		float width = "Letter".equalsIgnoreCase(pageSize) ? 215.9f : 210f;
		float height = "Letter".equalsIgnoreCase(pageSize) ? 279.4f : 297f;
		PdfRendererBuilder builder = new PdfRendererBuilder();
		builder.withHtmlContent(html, null);
		// Landscape swaps the width and height.
		builder.useDefaultPageSize(landscape ? height : width, landscape ? width : height,
				PdfRendererBuilder.PageSizeUnits.MM);
		// FileOutputStream creates or truncates the file before rendering starts, so a rendering
		// failure can leave an empty file.
		try (PDDocument document = new PDDocument(); OutputStream os = new FileOutputStream(file)) {
			builder.usePDDocument(document);
			try (PdfBoxRenderer renderer = builder.buildPdfRenderer()) {
				renderer.layout();
				// The PDDocument stays open so the title can be set and the document saved; the
				// outer try then closes both the document and the stream.
				renderer.createPDFWithoutClosing();
			}
			document.getDocumentInformation().setTitle(title);
			document.save(os);
		}
	}
}
