/*
 * Holds one file attached to a roller notice: the notice number, its linking ID and line number,
 * the file name, who uploaded it and when, and an enable flag. Swagger annotations document each
 * field, Jackson uses custom upload serializers for the file name, and every String setter trims
 * its input.
 */
package com.selbelor.base.mould.roller.entity;

import com.selbelor.base.file.utils.UploadSupportJsonDeserializer;
import com.selbelor.base.file.utils.UploadSupportJsonSerializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

@ApiModel("版辊管理—表单文件")
public class RollerFormFile implements Serializable{
    @ApiModelProperty("主键")
    private String id;

    @ApiModelProperty("通知单号")
    private String rollerNo;

    @ApiModelProperty("通知单关联ID")
    private String rollerId;

    @ApiModelProperty("通知单行号")
    private String rollerItemNo;

    /**
     * Written and read through UploadSupportJsonSerializer and UploadSupportJsonDeserializer, so
     * the JSON form of this field is set by those classes rather than by Jackson's default string
     * handling.
     */
    @ApiModelProperty("文件名")
    @JsonSerialize(using = UploadSupportJsonSerializer.class)
    @JsonDeserialize(using = UploadSupportJsonDeserializer.class)
    private String fileName;

    @ApiModelProperty("上传人")
    private String uploadUserName;

    @ApiModelProperty("上传时间")
    private Date uploadDate;

    /**
     * Per its API description, 0 marks the file as unusable and 1 as usable; the setter stores any
     * Integer, null included, without checking it.
     */
    @ApiModelProperty("是否可用(0=不可用,1=可用)")
    private Integer isEnable;

    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    /**
     * Trims leading and trailing whitespace, so "  a1 " is stored as "a1"; null stays null instead
     * of throwing.
     */
    public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    public String getRollerNo() {
        return rollerNo;
    }

    public void setRollerNo(String rollerNo) {
        this.rollerNo = rollerNo == null ? null : rollerNo.trim();
    }

    public String getRollerId() {
        return rollerId;
    }

    public void setRollerId(String rollerId) {
        this.rollerId = rollerId == null ? null : rollerId.trim();
    }

    public String getRollerItemNo() {
        return rollerItemNo;
    }

    public void setRollerItemNo(String rollerItemNo) {
        this.rollerItemNo = rollerItemNo == null ? null : rollerItemNo.trim();
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName == null ? null : fileName.trim();
    }

    public String getUploadUserName() {
        return uploadUserName;
    }

    public void setUploadUserName(String uploadUserName) {
        this.uploadUserName = uploadUserName == null ? null : uploadUserName.trim();
    }

    public Date getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(Date uploadDate) {
        this.uploadDate = uploadDate;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }
}
