/*
 * Turns deduction bill data into a PDF stored through the file manager. generatePdf picks a
 * template by page size, renders it with Beetl using the caller's data map, creates the target
 * file record through createEmptyPDF, then has HtmlToPdfUtils write the converted HTML into that
 * record's file. Only A4 is handled; any other size raises CommonException.
 */
package com.selbelor.base.deduction.utils;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.pdf.HtmlToPdfUtils;
import com.selbelor.base.utils.template.BeetlTemplateUtils;
import com.google.zxing.WriterException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeductionBillPrintUtils {

    /** 定义日志工具 */
    public static Logger logger = LoggerFactory.getLogger(DeductionBillPrintUtils.class);
    
    
    /**
     * Returns the FileData created for the PDF; company must be non-null because its id goes into
     * the file record.
     */
    public static FileData generatePdf(String projectId, Company company, Map<String, Object> dataMap, String pageSize) throws WriterException, IOException, InterruptedException {
        String html = null;
        String filename = null;
        FileData pdfFile = null;
        switch (pageSize) {
            case "A4":
                html = BeetlTemplateUtils.renderFromFile("deduction.html", dataMap);
                // The full rendered HTML is logged at info level on every call.
                logger.info("=================deduction.html================\n" + html + "\n=================html================\n");
                // The timestamp goes down to the minute, so two prints in the same minute get the
                // same base name.
                filename = "扣款单_A4_" + DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm");
                // The file record has to exist first because HtmlToPdfUtils writes into the local
                // file taken from it.
                pdfFile = createEmptyPDF(projectId, company.getId(), filename);
                HtmlToPdfUtils.generatePdf(html, pdfFile.toFile(), "A4", true, filename);
                break;

            default:
                throw new CommonException("不支持当前打印类型[" + pageSize + "]");
        }
        return pdfFile;
    }

    /**
     * Registers a new PDF under the given project and company with the file manager and returns
     * the FileData the manager gives back, which replaces the one built here.
     */
    private static FileData createEmptyPDF(String projectId, String companyId, String filename) throws IOException {
        FileData pdfFile = new FileData();
        pdfFile.setProjectId(projectId);
        pdfFile.setCompanyId(companyId);
        pdfFile.setFileName(filename + ".pdf");
        pdfFile.setFileSuffix("pdf");
        // The flag is stored as a string, so NO_INT is converted with String.valueOf.
        pdfFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
        pdfFile = FileManagerFactory.getFileManager().write(new ByteArrayInputStream("".getBytes("UTF-8")), pdfFile);
        return pdfFile;
    }
}
