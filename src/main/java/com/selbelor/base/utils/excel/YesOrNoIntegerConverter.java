/*
 * Maps the integer flag 1 or 0 to the two words held in YES and NO, and back again, for both Excel
 * converter directions.
 */
package com.selbelor.base.utils.excel;

import java.util.List;

import jxl.Cell;
import jxl.Sheet;

import org.apache.commons.lang.StringUtils;

/**
 * <pre>
 * 是或否转换成对应的0和1
 * </pre>
 */
public class YesOrNoIntegerConverter implements ObjToStrConverter<Integer>, StrToObjConverter<Integer> {

    private static final String YES = "是";
    private static final String NO = "否";

    @Override
    public String convert(Integer value, Object bean, int row) {
        // Only exactly 1 gives YES; null, 0, 2 or a negative number all give NO.
        if (value != null && value.equals(1)) {
            return YES;
        }
        return NO;
    }

    @Override
    public Integer convert(String content, List<Cell> currentRow, Sheet sheet) throws Exception {
        // Blank text, and any text other than YES once trimmed, reads as 0, so unknown words never
        // raise an error.
        if (StringUtils.isBlank(content)) {
            return 0;
        }
        if (content.trim().equals(YES)) {
            return 1;
        }
        return 0;
    }

}
