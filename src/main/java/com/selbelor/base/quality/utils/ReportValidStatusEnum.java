/*
 * Pairs each report validity state with a fixed integer code (0 to 3) and a Chinese display text,
 * read through the two getters.
 */
package com.selbelor.base.quality.utils;

/**
 * @desc 检测报告状态
 *
 */
public enum ReportValidStatusEnum {
    NOT_EXPIRED(0, "未过期"),
    EXPIRED(1, "已过期"),
    PART_EXPIRED(2, "部分过期"),
    ALL_EXPIRED(3, "全部过期");

    private Integer reportValidStatus;
    private String reportValidStatusDesc;

    public Integer getReportValidStatus() {
        return reportValidStatus;
    }

    public String getReportValidStatusDesc() {
        return reportValidStatusDesc;
    }

    /**
     * Enum constructors are implicitly private, so only these four constants exist.
     */
    ReportValidStatusEnum(Integer reportValidStatus, String reportValidStatusDesc) {
        this.reportValidStatus = reportValidStatus;
        this.reportValidStatusDesc = reportValidStatusDesc;
    }
}
