/*
 * Serializable bean for a template record: its number, name, enable flag and content text, and who
 * created and last updated it, and when. Every field is plain state behind a getter and setter
 * pair, with no defaults or checks, so any field that is not set is null.
 */
package com.selbelor.base.template.center.entity;

import java.io.Serializable;
import java.util.Date;

public class TemplateCenter implements Serializable {

    /**
     * Serialization version; a mismatch on deserialization makes reading earlier serialized
     * instances fail.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String templateNo;

    private String templateName;

    /**
     * Nullable Integer flag; compare it with equals or after a null check, since == on Integer
     * objects compares references.
     */
    private Integer isEnable;

    private String createUserId;

    private String createUserName;

    /**
     * Both Date fields are stored and returned as the same object, so mutating a Date that a
     * caller passed in or got back changes this record.
     */
    private Date createTime;

    private String updateUserId;

    private String updateUserName;

    private Date updateTime;

    private String templateContent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateNo() {
        return templateNo;
    }

    public void setTemplateNo(String templateNo) {
        this.templateNo = templateNo;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public Integer getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(String updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public String getTemplateContent() {
        return templateContent;
    }

    public void setTemplateContent(String templateContent) {
        this.templateContent = templateContent;
    }
}
