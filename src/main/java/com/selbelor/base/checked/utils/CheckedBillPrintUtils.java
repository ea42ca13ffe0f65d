/*
 * Turns a parameter map into a PDF statement: the map is rendered through the checkedBill.html
 * template, an empty temporary PDF is registered for the project and company, and the HTML is
 * converted into that file. Only the A4 print type is handled; any other value raises
 * CommonException.
 */
package com.selbelor.base.checked.utils;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.file.entity.FileData;
import com.selbelor.base.file.utils.FileDataUtils;
import com.selbelor.base.utils.pdf.HtmlToPdfUtils;
import com.selbelor.base.utils.template.BeetlTemplateUtils;

import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.time.DateFormatUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CheckedBillPrintUtils {

    private static final Logger log = LoggerFactory.getLogger(CheckedBillPrintUtils.class);

    public static FileData generatePdf(String projectId, Company company, Map<String, Object> params, String printType) throws Exception {
        log.info("【对账单打印】生成pdf文件");
        String filename = null;
        FileData pdfFile = null;
        String html = null;
        // Switching on a null printType throws NullPointerException before any work is done.
        switch (printType) {
            case "A4":
                // 标准页打印
                html = BeetlTemplateUtils.renderFromFile("checkedBill.html", params);
                // The pattern gives a timestamp to the minute, so two A4 prints in the same minute
                // build the same name.
                filename = "对账单_A4_" + DateFormatUtils.format(new Date(), "yyyy-MM-dd-HH-mm");
                // The file is created only after rendering succeeds, so a template error leaves no
                // empty PDF behind; company must be non-null here.
                pdfFile = FileDataUtils.createTempEmptyPDF(projectId, company.getId(), filename);
                HtmlToPdfUtils.generatePdf(html, pdfFile.toFile(), "A4", false, filename);
                break;
            default:
                throw new CommonException("不支持当前打印类型[" + printType + "]");
        }
        return pdfFile;
    }
}
