package com.selbelor.base.utils.excel;

/**
 * <pre>
 *  Excel导入时单元格内容的校验
 * </pre>
 */
public interface IContentChecker {

    /**
     * @param content 单元格内容（非空）
     * @return 内容是否合格
     */
    boolean vaild(String content);
}
