/*
 * Parses one text field into a Double for the TXT import.
 */
package com.selbelor.base.utils.txtImport;

import org.apache.commons.lang.StringUtils;

public class DoubleConverter implements StringToObjectConverter<Double> {

    @Override
    public Double convert(String content) throws Exception {
        // Null or empty text becomes 0, so a blank field, which TxtImportUtils turns into null,
        // imports as zero instead of failing.
        if (StringUtils.isEmpty(content)) {
            return 0D;
        }
        Double num = null;
        try {
            num = Double.parseDouble(content);
        } catch (NumberFormatException e) {
            // Rethrows with the offending text quoted, for example 'abc', so the error message
            // names the bad value.
            throw new NumberFormatException("'" + content + "'无法转为数字!");
        }
        return num;
    }

}
