/*
 * Converts between Integer values and cell text. Parsing goes through BigDecimal, so "1.0" becomes
 * 1, while "1.5" or a value beyond int range throws ArithmeticException.
 */
package com.selbelor.base.utils.excel;

import java.math.BigDecimal;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;

import org.apache.commons.lang.StringUtils;

/**
 * <pre>
 *  整数与单元格文本的转换（数字单元格的 "1.0" 读为 1）
 * </pre>
 */
public class IntegerConverter implements ObjToStrConverter<Integer>, StrToObjConverter<Integer> {

    @Override
    public String convert(Integer value, Object bean, int row) {
        // A null value gives an empty cell.
        return value == null ? "" : String.valueOf(value);
    }

    @Override
    public Integer convert(String content, List<Cell> currentRow, Sheet sheet) throws Exception {
        if (StringUtils.isBlank(content)) {
            return null;
        }
        return new BigDecimal(content.trim()).intValueExact();
    }
}
