/*
 * Extends the ApplyBillPayWay entity with supplier identification (SRM code, SAP code, name) plus
 * a bill creation time and a posting start and end time. Each field carries ApiModelProperty so
 * Swagger documents it. The fields are plain getter and setter pairs with no validation or derived
 * values. They are not in the parent entity, so they hold values only when the query or code that
 * builds the object sets them.
 */
package com.selbelor.base.applybill.vo;

import com.selbelor.base.applybill.entity.ApplyBillPayWay;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

public class ApplyBillPayWaySupVo extends ApplyBillPayWay {

    /**
     * A fixed serialization id, so that adding or removing fields does not change the computed
     * one.
     */
    private static final long serialVersionUID = 1L;


    /**
     * 供应商SRM编码
     */
    @ApiModelProperty(value = "供应商SRM编码")
    private String supCompanySrmCode;

    /**
     * 供应商Sap编码
     */
    @ApiModelProperty(value = "供应商Sap编码")
    private String supCompanySapCode;

    /**
     * 供应商名称
     */
    @ApiModelProperty(value = "供应商名称")
    private String supCompanyName;

    /**
     * 制单时间
     */
    @ApiModelProperty(value = "制单时间")
    private Date createBillTime;

    /**
     * 过账开始时间
     */
    @ApiModelProperty(value = "过账开始时间")
    private Date postStartTime;

    /**
     * 过账结束时间
     */
    @ApiModelProperty(value = "过账结束时间")
    private Date postEndTime;;


    public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getSupCompanyName() {
        return supCompanyName;
    }

    public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName;
    }

    /**
     * The getters return the stored Date itself, so changing the returned object changes this one.
     */
    public Date getCreateBillTime() {
        return createBillTime;
    }

    public void setCreateBillTime(Date createBillTime) {
        this.createBillTime = createBillTime;
    }

    /**
     * postStartTime and postEndTime are set independently, and nothing here checks that the start
     * comes before the end.
     */
    public Date getPostStartTime() {
        return postStartTime;
    }

    public void setPostStartTime(Date postStartTime) {
        this.postStartTime = postStartTime;
    }

    public Date getPostEndTime() {
        return postEndTime;
    }

    public void setPostEndTime(Date postEndTime) {
        this.postEndTime = postEndTime;
    }

}
