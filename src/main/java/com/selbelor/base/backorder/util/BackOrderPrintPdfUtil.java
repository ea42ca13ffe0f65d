/*
 * Renders a list of back orders into a PDF through an HTML template and returns the stored file
 * record. genPdfFile puts the list and today's date into the template parameters and picks a
 * layout by printType. It then has createEmptyPDF register an empty file with the file manager and
 * converts the HTML into that file. Only "Letter" is handled; any other type returns null without
 * creating a file.
 */
package com.selbelor.base.backorder.util;

import com.selbelor.base.backorder.entity.BackOrder;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.pdf.HtmlToPdfUtils;
import com.selbelor.base.utils.template.BeetlTemplateUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;

public class BackOrderPrintPdfUtil {
	
	public static FileData genPdfFile(String printType, List<BackOrder> backOrderList,int index) throws UnsupportedEncodingException, IOException, InterruptedException {
        
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("backOrderList", backOrderList);
        params.put("currentDate", DateFormatUtils.format(new Date(),"yyyy-MM-dd"));
        String filename = null;
        FileData pdfFile = null;
        
        String html = null;
        
        // A null printType makes the string switch throw NullPointerException before any file is
        // created.
        switch(printType){
            case "Letter":
                html = BeetlTemplateUtils.renderFromFile("backOrderLetter.html", params);
                // The timestamp only goes down to the minute, so the caller's index is appended to
                // tell apart files made in the same minute.
                filename = "退货单_Letter_" + DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm") + "_" + index;
                pdfFile = createEmptyPDF("6", "50000000", filename);
                // The converter writes into the file behind the empty record, which is why that
                // record is created first.
                HtmlToPdfUtils.generatePdf(html, pdfFile.toFile(), "Letter", true, filename);                
                return pdfFile;
            default:
                return null;
        }
    }
	
	private static FileData createEmptyPDF(String projectId, String companyId, String filename) throws UnsupportedEncodingException, IOException {
        FileData pdfFile = new FileData();
        pdfFile.setProjectId(projectId);
        pdfFile.setCompanyId(companyId);
        pdfFile.setFileName(filename + ".pdf");
        pdfFile.setFileSuffix("pdf");
        pdfFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
        // Stores a zero-byte stream and keeps the FileData the file manager returns in place of
        // the local one.
        pdfFile = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), pdfFile);
        return pdfFile;
    }
}
