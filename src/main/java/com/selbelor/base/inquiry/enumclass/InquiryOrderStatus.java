/*
 * Fixed set of inquiry order states, each pairing an integer code from 1 to 9 with a display name.
 */
package com.selbelor.base.inquiry.enumclass;

public enum InquiryOrderStatus {

    UNPUBLISHED(1, "未发布"),
    PUBLISHED(2, "已发布"),
    FINISHED(3, "已完成"),
    INVALID(4, "已作废"),
    DELETE(5, "已删除"),
    FROZEN(6, "已冻结"),
    ACCEPTED(7,"已接受"),
    ACCEPT_SECTION(8,"部分接受"),
    REFUSED(9,"已拒绝");


    InquiryOrderStatus(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    private Integer code;

    private String name;

    public Integer getCode() {
        return code;
    }

    /**
     * Constants are shared single instances, so this setter and setName change the value for every
     * user of the constant.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
