/*
 * Enumerates the statuses a qualification document can carry, each pairing a string code, "1" to
 * "9" in declaration order, with a Chinese display label read back through getCode and getName.
 */
package com.selbelor.base.certification.qualification.util;

public enum DocumentStatusEnum {
    UNSENT("1", "未发送"),
    WAIT_UPLOAD("2", "待上传"),
    WAIT_REVIEW("3", "待审核"),
    APPROVAL("4", "审批中"),
    THROUGH_AUDIT("5", "通过审核"),
    REJECT("6", "驳回"),
    TERMINATE_AUDIT("7", "审批拒绝"),
    SUPPLEMENTARY_INFORMATION("8", "已补资料"),
    ALREADY_WRITTEN_BACK("9", "已回写");

    private String code;
    private String name;

    private DocumentStatusEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return this.code;
    }

    public String getName() {
        return this.name;
    }
}
