/*
 * Formats Date values as cell text and parses cell text back into dates using a configurable
 * pattern. Parsing also accepts ExcelUtils.DATE_CELL_FORMAT, so text read from real date cells
 * still parses after the pattern has been changed.
 */
package com.selbelor.base.utils.excel;

import java.util.Date;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;
import org.apache.commons.lang.time.DateUtils;

/**
 * <pre>
 *  日期与单元格文本的转换，格式默认 yyyy-MM-dd HH:mm:ss；读入时也认 {@link ExcelUtils} 给出的日期单元格文本
 * </pre>
 */
public class DateConverter implements ObjToStrConverter<Date>, StrToObjConverter<Date> {

    private String dateFormat = "yyyy-MM-dd HH:mm:ss";

    public DateConverter() {
    }

    public DateConverter(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public DateConverter setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
        return this;
    }

    @Override
    public String convert(Date value, Object bean, int row) {
        // A null date gives an empty cell rather than "null".
        return value == null ? "" : DateFormatUtils.format(value, dateFormat);
    }

    @Override
    public Date convert(String content, List<Cell> currentRow, Sheet sheet) throws Exception {
        if (StringUtils.isBlank(content)) {
            return null;
        }
        // Strict parsing rejects out-of-range fields such as month 13. The patterns are tried in
        // order, and a ParseException is thrown when neither matches.
        return DateUtils.parseDateStrictly(content.trim(), new String[] { dateFormat, ExcelUtils.DATE_CELL_FORMAT });
    }
}
