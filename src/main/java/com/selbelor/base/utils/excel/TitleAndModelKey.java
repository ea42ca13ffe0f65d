/*
 * Describes one spreadsheet column for ExcelUtils: the title used to write or find the column, and
 * the bean property path, which may be nested. It also holds optional hooks for export (text
 * converter, cell format) and for import (default value, content checker, value converter,
 * required flag). The constructor fixes the title, path and required flag. The hooks are set
 * afterwards and stay null when unset, in which case ExcelUtils uses its defaults.
 */
package com.selbelor.base.utils.excel;

import jxl.write.WritableCellFormat;

/**
 * <pre>
 *  Excel的一列：列标题与对象属性（可为 "order.sendTime" 这样的嵌套属性）的对应，及其转换、校验和格式
 * </pre>
 */
public class TitleAndModelKey {

    /** 列标题 */
    private String title;

    /** 对象属性 */
    private String modelKey;

    /** 导入时是否必填 */
    private boolean required;

    /** 导出时属性值转为单元格文本 */
    private ObjToStrConverter<?> toStrConverter;

    /** 导入时单元格文本转为属性值 */
    private StrToObjConverter<?> toObjConverter;

    /** 导入时校验单元格内容 */
    private IContentChecker contentChecker;

    /** 导出时数据单元格的格式 */
    private WritableCellFormat contentFormat;

    /** 导入时单元格为空所取的值 */
    private String defaultValue;

    /**
     * On import the title is compared with the header text after both are trimmed.
     */
    public TitleAndModelKey(String title, String modelKey, boolean required) {
        this.title = title;
        this.modelKey = modelKey;
        this.required = required;
    }

    public String getTitle() {
        return title;
    }

    public String getModelKey() {
        return modelKey;
    }

    public boolean isRequired() {
        return required;
    }

    public ObjToStrConverter<?> getToStrConverter() {
        return toStrConverter;
    }

    public void setToStrConverter(ObjToStrConverter<?> toStrConverter) {
        this.toStrConverter = toStrConverter;
    }

    public StrToObjConverter<?> getToObjConverter() {
        return toObjConverter;
    }

    public void setToObjConverter(StrToObjConverter<?> toObjConverter) {
        this.toObjConverter = toObjConverter;
    }

    public IContentChecker getContentChecker() {
        return contentChecker;
    }

    public void setContentChecker(IContentChecker contentChecker) {
        this.contentChecker = contentChecker;
    }

    public WritableCellFormat getContentFormat() {
        return contentFormat;
    }

    /**
     * The format is used for data cells only; title cells keep ExcelUtils' bold format.
     */
    public void setContentFormat(WritableCellFormat contentFormat) {
        this.contentFormat = contentFormat;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    /**
     * The default is used only on import, and it goes through the required check, the checker and
     * the converter like cell text. For example, "0" on an Integer column becomes 0.
     */
    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }
}
