/*
 * Extends the harmful-substance record with five detection-report properties: report name, report
 * code, alternate report code, report date and validity end date. Each is a plain field with a
 * getter and setter and no checks. One object can therefore carry a material row together with its
 * report data. The Swagger annotations only label the fields in generated API documentation.
 */
package com.selbelor.base.quality.harms.vo;

import com.selbelor.base.quality.harms.entity.QualityHarmMaterials;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * 有害物质检测报告信息表
 *
 */

public class QualityHarmMaterialsExcelVO extends QualityHarmMaterials {

    /**
     *  检测报告名称
     */
    @ApiModelProperty(value="检测报告名称")
    private String checkReportName;

    /**
     *  报告编码
     */
    @ApiModelProperty(value="报告编码")
    private String reportCode;

    /**
     *  另存报告编码
     */
    @ApiModelProperty(value="另存报告编码")
    private String otherReportCode;

    /**
     *  检测报告日期
     */
    @ApiModelProperty(value="检测报告日期")
    private Date checkTime;

    /**
     *  检测报告有效截止日期
     */
    @ApiModelProperty(value="检测报告有效截止日期")
    private Date validCheckTime;

    public String getCheckReportName() {
        return checkReportName;
    }

    public void setCheckReportName(String checkReportName) {
        this.checkReportName = checkReportName;
    }

    public String getReportCode() {
        return reportCode;
    }

    public void setReportCode(String reportCode) {
        this.reportCode = reportCode;
    }

    public String getOtherReportCode() {
        return otherReportCode;
    }

    public void setOtherReportCode(String otherReportCode) {
        this.otherReportCode = otherReportCode;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that changes it also changes this
     * object's report date; the same holds for getValidCheckTime.
     */
    public Date getCheckTime() {
        return checkTime;
    }

    /**
     * Stores the caller's Date reference as given, including null.
     */
    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    public Date getValidCheckTime() {
        return validCheckTime;
    }

    public void setValidCheckTime(Date validCheckTime) {
        this.validCheckTime = validCheckTime;
    }

}
