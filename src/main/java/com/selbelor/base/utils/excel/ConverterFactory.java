/*
 * Chooses the built-in converter for a property type during Excel import and export.
 * Text-to-object lookups match Integer, Long and Double (boxed or primitive) and BigDecimal by
 * exact class, and Date including its subclasses. Object-to-text lookups cover only Date. The
 * converters are shared static instances, so reconfiguring one, for example through
 * DateConverter.setDateFormat, changes every later lookup.
 */
package com.selbelor.base.utils.excel;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;

import org.apache.commons.lang.StringUtils;

/**
 * <pre>
 *  各类型的默认转换器：文本转对象认 Integer、Long、Double、BigDecimal、Date；对象转文本只对 Date 格式化，其余类型没有（按 String.valueOf）
 * </pre>
 */
public final class ConverterFactory {

    private static final DateConverter DATE_CONVERTER = new DateConverter();

    private static final IntegerConverter INTEGER_CONVERTER = new IntegerConverter();

    /**
     * longValueExact throws ArithmeticException for a fractional or out-of-range value. "2.5"
     * fails, while "3.00" becomes 3.
     */
    private static final StrToObjConverter<Long> LONG_CONVERTER = new NumberConverter<Long>() {
        @Override
        protected Long toNumber(BigDecimal number) {
            return number.longValueExact();
        }
    };

    /**
     * Parsing goes through BigDecimal first, so "1e3" becomes 1000.0.
     */
    private static final StrToObjConverter<Double> DOUBLE_CONVERTER = new NumberConverter<Double>() {
        @Override
        protected Double toNumber(BigDecimal number) {
            return number.doubleValue();
        }
    };

    /**
     * Keeps the parsed scale; "1.50" stays 1.50.
     */
    private static final StrToObjConverter<BigDecimal> BIG_DECIMAL_CONVERTER = new NumberConverter<BigDecimal>() {
        @Override
        protected BigDecimal toNumber(BigDecimal number) {
            return number;
        }
    };

    private ConverterFactory() {
    }

    /**
     * @return 文本转为该类型的转换器，没有时返回 null
     */
    public static StrToObjConverter<?> getDefaultToObjConverter(Class<?> type) {
        if (Integer.class.equals(type) || int.class.equals(type)) {
            return INTEGER_CONVERTER;
        }
        if (Long.class.equals(type) || long.class.equals(type)) {
            return LONG_CONVERTER;
        }
        if (Double.class.equals(type) || double.class.equals(type)) {
            return DOUBLE_CONVERTER;
        }
        if (BigDecimal.class.equals(type)) {
            return BIG_DECIMAL_CONVERTER;
        }
        // Subclasses of Date also match, yet the converter returns a plain java.util.Date.
        if (Date.class.isAssignableFrom(type)) {
            return DATE_CONVERTER;
        }
        // A null result makes ExcelUtils pass the raw text to the property.
        return null;
    }

    /**
     * @return 该类型转为文本的转换器，没有时返回 null
     */
    public static ObjToStrConverter<?> getDefaultToStrConverter(Class<?> type) {
        if (Date.class.isAssignableFrom(type)) {
            return DATE_CONVERTER;
        }
        return null;
    }

    private abstract static class NumberConverter<T> implements StrToObjConverter<T> {

        @Override
        public T convert(String content, List<Cell> currentRow, Sheet sheet) throws Exception {
            // Blank text gives null. Otherwise the trimmed text is parsed as a BigDecimal, and
            // non-numeric text such as "abc" throws NumberFormatException.
            return StringUtils.isBlank(content) ? null : toNumber(new BigDecimal(content.trim()));
        }

        protected abstract T toNumber(BigDecimal number);
    }
}
