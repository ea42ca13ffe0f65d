/*
 * Translates values through one lookup table in both directions. Export maps a value to its text.
 * Import scans the entries and returns the first key whose text matches. If two keys share a text,
 * which key comes back depends on the map's iteration order.
 */
package com.selbelor.base.utils.excel;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import jxl.Cell;
import jxl.Sheet;

/**
 * <pre>
 *  按对照表转换：导出时把属性值换成表中的文本，导入时把文本换回对应的值；表中没有的为空
 * </pre>
 */
public class KeyAndValueMapConverter implements ObjToStrConverter<Object>, StrToObjConverter<Object> {

    private final Map<Object, String> map;

    public KeyAndValueMapConverter(Map<Object, String> map) {
        this.map = map;
    }

    @Override
    public String convert(Object value, Object bean, int row) {
        // A value missing from the table, including null, gives "".
        String text = map.get(value);
        return text == null ? "" : text;
    }

    @Override
    public Object convert(String content, List<Cell> currentRow, Sheet sheet) throws Exception {
        for (Entry<Object, String> entry : map.entrySet()) {
            // Matching is exact and case-sensitive, and ExcelUtils trims plain cell text first, so
            // the table texts must not have surrounding spaces to match.
            if (entry.getValue().equals(content)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
