/*
 * Holds the status codes of the TXT import and builds a TxtImportResponse carrying one of them;
 * the private constructor keeps the class from being instantiated.
 */
package com.selbelor.base.utils.txtImport;

/**
 * <pre>
 *  创建TxtImportResponse实体类返回状态
 * </pre>
 */
public final class CreateResponse {

    private CreateResponse() {

    }

    /**
     * TXT导入成功
     */
    public static final String SUCCESS = "200";

    /**
     * TXT导入出现异常
     */
    public static final String ERROR = "500";

    /**
     * 文件格式不是TXT，导入失败
     */
    public static final String NO_TXT = "501";


    /**
     * Sets only the code; callers such as TxtImportUtils add the message or the row list
     * afterwards.
     */
    public static TxtImportResponse createResponse(String code) {
        TxtImportResponse response = new TxtImportResponse<>();
        response.setCode(code);
        return response;
    }

}
