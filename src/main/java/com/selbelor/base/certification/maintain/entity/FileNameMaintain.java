/*
 * Serializable data holder for a template file name record, scoped by projectId. It carries an
 * ownership label, document name and number, create and update times, enable and validity flags, a
 * sort number, the creator and an uploaded attachment, plus a set of Integer fields named after
 * company and bank details. Every String setter trims its input and keeps null as null. Integer
 * and Date setters store what they get. The attachment passes through custom Jackson serializer
 * and deserializer classes when converted to and from JSON.
 */
package com.selbelor.base.certification.maintain.entity;

import com.selbelor.base.file.utils.UploadSupportJsonDeserializer;
import com.selbelor.base.file.utils.UploadSupportJsonSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel("供应商准入-模版文件名称及必填项维护")
public class FileNameMaintain implements Serializable {
    @ApiModelProperty("主键ID")
    private String id;

    @ApiModelProperty("项目ID")
    private String projectId;

    @ApiModelProperty("文件所属")
    private String fileOwnership;

    @ApiModelProperty("文件名称")
    private String documentName;

    /**
     * documentNum is an Integer, not a String, so it is not trimmed. It is read and written only
     * through its plain accessors.
     */
    @ApiModelProperty("文件编号")
    private Integer documentNum;

    /**
     * The setter keeps the caller's Date object itself, so changing that Date afterwards also
     * changes this record.
     */
    @ApiModelProperty("修改时间")
    private Date updateTime;

    @ApiModelProperty("创建时间")
    private Date createTime;

    @ApiModelProperty("是否可用")
    private Integer isEnable;

    /**
     * The 0/1 meaning is documented only. setIsEffective accepts any Integer, including null.
     */
    @ApiModelProperty("是否有效(0无效，1有效)")
    private Integer isEffective;

    /**
     * legalPerson through bankAccount are all Integer, not the detail values their names suggest.
     * The class sets no range for them.
     */
    @ApiModelProperty("法人")
    private Integer legalPerson;

    @ApiModelProperty("委托人")
    private Integer client;

    @ApiModelProperty("注册资金")
    private Integer registeredCapital;

    @ApiModelProperty("有效期")
    private Integer effectiveDate;

    @ApiModelProperty("银行国家代码")
    private Integer bankCountryCode;

    @ApiModelProperty("银行户主")
    private Integer bankHead;

    @ApiModelProperty("开户银行")
    private Integer openAccountBank;

    @ApiModelProperty("开户支行")
    private Integer openAccountBranchBank;

    @ApiModelProperty("银行帐号")
    private Integer bankAccount;

    /**
     * sortNo is stored as given. This class does no ordering itself.
     */
    @ApiModelProperty("排序号")
    private Integer sortNo;

    @ApiModelProperty("创建人")
    private String creater;

    /**
     * In JSON, enclosure is written and read by UploadSupportJsonSerializer and
     * UploadSupportJsonDeserializer instead of as a plain string.
     */
    @JsonSerialize(using = UploadSupportJsonSerializer.class)
    @JsonDeserialize(using = UploadSupportJsonDeserializer.class)
    @ApiModelProperty("上传附件")
    private String enclosure;

    /**
     * Fixed at 1L. Changing it makes instances serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Trimming means " a1 " is stored as "a1", and a whitespace-only id becomes "". Null is
        // kept as null, not turned into "".
        this.id = id == null ? null : id.trim();
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId == null ? null : projectId.trim();
    }

    public String getFileOwnership() {
        return fileOwnership;
    }

    public void setFileOwnership(String fileOwnership) {
        this.fileOwnership = fileOwnership == null ? null : fileOwnership.trim();
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName == null ? null : documentName.trim();
    }

    public Integer getDocumentNum() {
        return documentNum;
    }

    public void setDocumentNum(Integer documentNum) {
        // Unlike the String setters, Integer setters do no trimming or checks, and null is
        // accepted.
        this.documentNum = documentNum;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public Integer getIsEffective() {
        return isEffective;
    }

    public void setIsEffective(Integer isEffective) {
        this.isEffective = isEffective;
    }

    public Integer getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(Integer legalPerson) {
        this.legalPerson = legalPerson;
    }

    public Integer getClient() {
        return client;
    }

    public void setClient(Integer client) {
        this.client = client;
    }

    public Integer getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(Integer registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    public Integer getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(Integer effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public Integer getBankCountryCode() {
        return bankCountryCode;
    }

    public void setBankCountryCode(Integer bankCountryCode) {
        this.bankCountryCode = bankCountryCode;
    }

    public Integer getBankHead() {
        return bankHead;
    }

    public void setBankHead(Integer bankHead) {
        this.bankHead = bankHead;
    }

    public Integer getOpenAccountBank() {
        return openAccountBank;
    }

    public void setOpenAccountBank(Integer openAccountBank) {
        this.openAccountBank = openAccountBank;
    }

    public Integer getOpenAccountBranchBank() {
        return openAccountBranchBank;
    }

    public void setOpenAccountBranchBank(Integer openAccountBranchBank) {
        this.openAccountBranchBank = openAccountBranchBank;
    }

    public Integer getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(Integer bankAccount) {
        this.bankAccount = bankAccount;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public String getCreater() {
        return creater;
    }

    public void setCreater(String creater) {
        // The field is spelled creater, and its accessors use the same spelling.
        this.creater = creater == null ? null : creater.trim();
    }

    public String getEnclosure() {
        return enclosure;
    }

    public void setEnclosure(String enclosure) {
        // The trimmed string is what the JSON serializer above will see.
        this.enclosure = enclosure == null ? null : enclosure.trim();
    }
}
