/*
 * Picks the text-import converter for a target type. The boxed Double and primitive double types
 * share one DoubleConverter instance, and every other type gets null, which callers must check.
 */
package com.selbelor.base.utils.txtImport;

/**
 * TXT导入时非字符串字段的默认转换器
 */
public final class ConverterFactory {

    private static final DoubleConverter DOUBLE_CONVERTER = new DoubleConverter();

    private ConverterFactory() {
    }

    /**
     * @return 该类型的转换器，没有时返回 null
     */
    public static StringToObjectConverter<?> getDefaultToObjConverter(Class<?> type) {
        if (Double.class.equals(type) || double.class.equals(type)) {
            return DOUBLE_CONVERTER;
        }
        return null;
    }
}
