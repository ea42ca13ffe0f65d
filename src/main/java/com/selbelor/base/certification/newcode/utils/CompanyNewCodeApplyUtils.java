/*
 * Renders the data map through a template into HTML, registers an empty PDF file record with the
 * file manager, and then writes the converted HTML into that file.
 */
package com.selbelor.base.certification.newcode.utils;

import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.service.FileManagerFactory;
import com.selbelor.base.utils.pdf.HtmlToPdfUtils;
import com.selbelor.base.utils.template.BeetlTemplateUtils;

import java.io.IOException;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;

/**
 * Prints the 新供应商编码申请单 as a PDF from the template templates/companyNewCodeApply.html.
 */
public class CompanyNewCodeApplyUtils {

    public static FileData generatePdf(String projectId, String companyId, Map<String, Object> dataMap, String pageSize) throws IOException {
        // The check is exact and case-sensitive, so "a4" or null throws a CommonException that
        // shows the value, for example "[null]".
        if (!"A4".equals(pageSize)) {
            throw new CommonException("不支持当前打印类型[" + pageSize + "]");
        }
        String html = BeetlTemplateUtils.renderFromFile("companyNewCodeApply.html", dataMap);
        // The timestamp has minute resolution, so two prints in the same minute get the same file
        // name.
        String filename = "新供应商编码申请单_A4_" + DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm");
        FileData pdfFile = new FileData();
        pdfFile.setProjectId(projectId);
        pdfFile.setCompanyId(companyId);
        pdfFile.setFileName(filename + ".pdf");
        pdfFile.setFileSuffix("pdf");
        // Stores Constant.NO_INT as text in the string field.
        pdfFile.setIsEncrypt(String.valueOf(Constant.NO_INT));
        // The file handle comes from createEmptyFile for this record, so the PDF bytes end up
        // behind pdfFile.
        HtmlToPdfUtils.generatePdf(html, FileManagerFactory.getFileManager().createEmptyFile(pdfFile), "A4", true, filename);
        return pdfFile;
    }
}
