/*
 * Holds one header row of an economic-matter setting: the setting number, business book, matter
 * category, matter, description, kind, class, channel category, two flags for budget and fee
 * estimation, and the usual invalid flag and audit fields. It is a serializable bean with no logic
 * beyond its accessors and shares no state. Most String setters trim their input and pass null
 * through, while the Date setters store the given reference unchanged.
 */
package com.selbelor.base.ggsync.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel(value="经济事项设置头表")
public class SyncEconomicIssuesSet implements Serializable {
    @ApiModelProperty(value="经济事项设置号")
    private String economicIssuesNo;

    @ApiModelProperty(value="公司帐套")
    private String businessBook;

    @ApiModelProperty(value="事项大类")
    private String issuesCategory;

    @ApiModelProperty(value="经济事项")
    private String economicIssues;

    @ApiModelProperty(value="事项名称(描述)")
    private String description;

    @ApiModelProperty(value="事项种类")
    private String issuesKind;

    @ApiModelProperty(value="事项类别")
    private String issuesClass;

    /**
     * The annotation lists 1 and 2 as values, but nothing here restricts the string; the setter
     * only trims it.
     */
    @ApiModelProperty(value="渠道大类(1-管理类;2-业务类)")
    private String channelCategory;

    @ApiModelProperty(value="数据主键")
    private String pkSerial;

    @ApiModelProperty(value="作废标记（Y：作废；N：正常）")
    private String invalidFlag;

    @ApiModelProperty(value="创建人")
    private String createdUser;

    @ApiModelProperty(value="创建时间")
    private Date createdDate;

    @ApiModelProperty(value="修改人")
    private String updatedUser;

    @ApiModelProperty(value="修改时间")
    private Date updatedDate;

    @ApiModelProperty(value="是否有预算(Y-有;N-无)")
    private String isHaveBudget;

    @ApiModelProperty(value="是否手续费暂估(Y-是;N-否)")
    private String isPoundageTemporary;

    /**
     * Fixed serialization version, independent of the field list.
     */
    private static final long serialVersionUID = 1L;

    public String getEconomicIssuesNo() {
        return economicIssuesNo;
    }

    public void setEconomicIssuesNo(String economicIssuesNo) {
        // A null number stays null, but an all-space number becomes an empty string rather than
        // null, so an emptiness check must look at both.
        this.economicIssuesNo = economicIssuesNo == null ? null : economicIssuesNo.trim();
    }

    public String getBusinessBook() {
        return businessBook;
    }

    public void setBusinessBook(String businessBook) {
        this.businessBook = businessBook == null ? null : businessBook.trim();
    }

    public String getIssuesCategory() {
        return issuesCategory;
    }

    public void setIssuesCategory(String issuesCategory) {
        this.issuesCategory = issuesCategory == null ? null : issuesCategory.trim();
    }

    public String getEconomicIssues() {
        return economicIssues;
    }

    public void setEconomicIssues(String economicIssues) {
        this.economicIssues = economicIssues == null ? null : economicIssues.trim();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        // Unlike most setters in this class, the description is stored exactly as given, so
        // leading and trailing spaces survive and a comparison against a trimmed value can differ.
        this.description = description;
    }

    public String getIssuesKind() {
        return issuesKind;
    }

    public void setIssuesKind(String issuesKind) {
        // Also stored untrimmed: " A " stays " A " here, whereas setIssuesClass would turn the
        // same input into "A".
        this.issuesKind = issuesKind;
    }

    public String getIssuesClass() {
        return issuesClass;
    }

    public void setIssuesClass(String issuesClass) {
        this.issuesClass = issuesClass == null ? null : issuesClass.trim();
    }

    public String getChannelCategory() {
        return channelCategory;
    }

    public void setChannelCategory(String channelCategory) {
        this.channelCategory = channelCategory == null ? null : channelCategory.trim();
    }

    public String getPkSerial() {
        return pkSerial;
    }

    public void setPkSerial(String pkSerial) {
        this.pkSerial = pkSerial == null ? null : pkSerial.trim();
    }

    public String getInvalidFlag() {
        return invalidFlag;
    }

    public void setInvalidFlag(String invalidFlag) {
        this.invalidFlag = invalidFlag == null ? null : invalidFlag.trim();
    }

    public String getCreatedUser() {
        return createdUser;
    }

    public void setCreatedUser(String createdUser) {
        this.createdUser = createdUser == null ? null : createdUser.trim();
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        // Keeps the caller's Date object, so changing that object after the call changes this
        // row's creation time too.
        this.createdDate = createdDate;
    }

    public String getUpdatedUser() {
        return updatedUser;
    }

    public void setUpdatedUser(String updatedUser) {
        this.updatedUser = updatedUser == null ? null : updatedUser.trim();
    }

    public Date getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(Date updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getIsHaveBudget() {
        return isHaveBudget;
    }

    public void setIsHaveBudget(String isHaveBudget) {
        // Trimmed but not checked against Y or N; any other text is stored as given.
        this.isHaveBudget = isHaveBudget == null ? null : isHaveBudget.trim();
    }

    public String getIsPoundageTemporary() {
        return isPoundageTemporary;
    }

    public void setIsPoundageTemporary(String isPoundageTemporary) {
        this.isPoundageTemporary = isPoundageTemporary == null ? null : isPoundageTemporary.trim();
    }
}
