/*
 * Carries the result of a text-file import as a serializable bean holding a status code, a failure
 * message and the rows that were read.
 */
package com.selbelor.base.utils.txtImport;

import java.io.Serializable;
import java.util.List;

/**
 * TXT文件导入的结果：code 见 {@link CreateResponse}，失败时 message 为原因，成功时 list 为读出的数据
 */
public class TxtImportResponse<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;

    private String message;

    private List<T> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setList(List<T> list) {
        this.list = list;
    }
}
