/*
 * Status codes 0 to 3 marking whether a supplier-code application was written to SAP, or was
 * deleted or rejected instead, each paired with a display label.
 */
package com.selbelor.base.certification.newcode.utils;

public enum IsWriteSapSuccessEnum {

    UN_WRITE(0, "未写入SAP"), WRITE(1, "已写入SAP"),
    DELETE(2, "新供应商编码申请单据删除"),APPROVE_FAIL(3, "新供应商编码申请单据驳回");
    private Integer code;
    private String value;

    IsWriteSapSuccessEnum(Integer code, String value) {
        this.code = code;
        this.value = value;
    }

    public Integer getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
