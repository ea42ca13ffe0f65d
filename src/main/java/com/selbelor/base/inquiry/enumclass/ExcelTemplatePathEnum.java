/*
 * Holds a classpath Excel template path for each constant and builds easypoi export params from
 * that path.
 */
package com.selbelor.base.inquiry.enumclass;

import cn.afterturn.easypoi.excel.entity.TemplateExportParams;

/**
 * 询报价导出用的 Excel 模板（classpath 下的路径）
 */
public enum ExcelTemplatePathEnum {
    ;

    private final String path;

    ExcelTemplatePathEnum(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * Each call builds a new TemplateExportParams from the stored path.
     */
    public TemplateExportParams getTemplateParam() {
        return new TemplateExportParams(path);
    }
}
