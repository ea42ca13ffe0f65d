/*
 * Contract for turning a cell's text into a typed value, with the current row and the sheet passed
 * in for context.
 */
package com.selbelor.base.utils.excel;

import java.util.List;

import jxl.Cell;
import jxl.Sheet;

/**
 * <pre>
 *  字符串转对象转换器
 * </pre>
 *
 */
public interface StrToObjConverter<T> {

    T convert(String content, List<Cell> currentRow, Sheet sheet) throws Exception;
}
