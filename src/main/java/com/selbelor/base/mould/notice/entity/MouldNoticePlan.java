/*
 * Holds one plan row of a mould change notice: the notice and notice item it belongs to, its plan
 * type and sort position, planned and actual completion dates, a day difference, a picture
 * reference and audit times. It is the serializable bean that MouldNoticePlanMapper and
 * MouldNoticePlanService take and return, described for API docs by the Swagger annotations.
 * String setters trim their input, while the two-argument constructor assigns directly.
 */
package com.selbelor.base.mould.notice.entity;

import com.selbelor.base.file.utils.UploadSupportJsonDeserializer;
import com.selbelor.base.file.utils.UploadSupportJsonSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel("资产管理-开模变更通知单-计划")
public class MouldNoticePlan implements Serializable {
    @ApiModelProperty(value = "主键")
    private String id;

    @ApiModelProperty(value = "单据id")
    private String mouldNoticeId;

    @ApiModelProperty(value = "变更单的模具信息id")
    private String noticeItemId;

    @ApiModelProperty(value = "计划类型")
    private String planType;

    /**
     * Boxed Integer, so an unset index is null rather than 0.
     */
    @ApiModelProperty(value = "计划类型排序索引")
    private Integer planIndex;

    @ApiModelProperty(value = "计划完成时间")
    private Date planCompleteTime;

    @ApiModelProperty(value = "实际完成时间")
    private Date actualCompleteTime;

    /**
     * Stored exactly as given; no getter or setter here derives it from the two dates.
     */
    @ApiModelProperty(value = "差异天数")
    private Integer subtractDay;

    /**
     * Jackson routes this field through the two upload-support classes in both directions instead
     * of writing the plain string.
     */
    @JsonSerialize(using = UploadSupportJsonSerializer.class)
    @JsonDeserialize(using = UploadSupportJsonDeserializer.class)
    @ApiModelProperty(value = "照片")
    private String planPicture;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "修改时间")
    private Date updateTime;

    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Each String setter trims, so " A1 " is stored as "A1", and a null argument is kept as
        // null rather than causing an exception.
        this.id = id == null ? null : id.trim();
    }

    public String getMouldNoticeId() {
        return mouldNoticeId;
    }

    public void setMouldNoticeId(String mouldNoticeId) {
        this.mouldNoticeId = mouldNoticeId == null ? null : mouldNoticeId.trim();
    }

    public String getNoticeItemId() {
        return noticeItemId;
    }

    public void setNoticeItemId(String noticeItemId) {
        this.noticeItemId = noticeItemId == null ? null : noticeItemId.trim();
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType == null ? null : planType.trim();
    }

    public Integer getPlanIndex() {
        return planIndex;
    }

    public void setPlanIndex(Integer planIndex) {
        this.planIndex = planIndex;
    }

    public Date getPlanCompleteTime() {
        return planCompleteTime;
    }

    public void setPlanCompleteTime(Date planCompleteTime) {
        this.planCompleteTime = planCompleteTime;
    }

    public Date getActualCompleteTime() {
        return actualCompleteTime;
    }

    public void setActualCompleteTime(Date actualCompleteTime) {
        this.actualCompleteTime = actualCompleteTime;
    }

    public Integer getSubtractDay() {
        return subtractDay;
    }

    public void setSubtractDay(Integer subtractDay) {
        this.subtractDay = subtractDay;
    }

    public String getPlanPicture() {
        return planPicture;
    }

    public void setPlanPicture(String planPicture) {
        this.planPicture = planPicture == null ? null : planPicture.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Jackson and MyBatis build instances through this no-argument constructor before calling
     * setters.
     */
    public MouldNoticePlan() {
    }

    /**
     * Sets only plan type and index, leaving every other field null; it bypasses setPlanType, so a
     * padded type such as " A " stays untrimmed.
     */
    public MouldNoticePlan(String planType, Integer planIndex) {
        this.planType = planType;
        this.planIndex = planIndex;
    }
}
