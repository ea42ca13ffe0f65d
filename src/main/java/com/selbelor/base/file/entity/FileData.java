/*
 * Describes one stored file as a serializable bean. Its names, size, location strings, save and
 * encryption settings, source and expiry are plain fields with unchecked getters and setters. A
 * java.io.File can also be attached; it lives only in this object and is read back through toFile.
 */
package com.selbelor.base.file.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.io.Serializable;
import java.util.Date;

public class FileData implements Serializable {

    /**
     * Stays 1L; changing it breaks reading objects serialized under the old value.
     */
    private static final long serialVersionUID = 1L;

    private String id;

    private String projectId;

    private String companyId;

    private String userId;

    private String fileName;

    private String fileRename;

    private String fileSuffix;

    /**
     * An Integer, so the largest storable size is 2,147,483,647, and an unset size is null.
     */
    private Integer fileSize;

    private String fileUrl;

    private String internetPath;

    private String localRelatPath;

    private Integer saveType;

    /**
     * A String rather than a boolean; this class never interprets its value.
     */
    private String isEncrypt;

    private String encryptKey;

    private String sourceType;

    /**
     * Stored and returned by reference, so mutating the Date from getExpiryDay alters this bean.
     */
    private Date expiryDay;

    /** 本机上已建好的文件（不存库） */
    @JsonIgnore
    private transient File file;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileRename() {
        return fileRename;
    }

    public void setFileRename(String fileRename) {
        this.fileRename = fileRename;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public void setFileSuffix(String fileSuffix) {
        this.fileSuffix = fileSuffix;
    }

    public Integer getFileSize() {
        return fileSize;
    }

    public void setFileSize(Integer fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getInternetPath() {
        return internetPath;
    }

    public void setInternetPath(String internetPath) {
        this.internetPath = internetPath;
    }

    public String getLocalRelatPath() {
        return localRelatPath;
    }

    public void setLocalRelatPath(String localRelatPath) {
        this.localRelatPath = localRelatPath;
    }

    public Integer getSaveType() {
        return saveType;
    }

    public void setSaveType(Integer saveType) {
        this.saveType = saveType;
    }

    public String getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(String isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public Date getExpiryDay() {
        return expiryDay;
    }

    public void setExpiryDay(Date expiryDay) {
        this.expiryDay = expiryDay;
    }

    /**
     * Named toFile rather than getFile, so bean introspection finds no getter for file. It returns
     * null when setFile was never called, and also after Java deserialization because the field is
     * transient.
     */
    public File toFile() {
        return file;
    }

    /**
     * Only attaches the File object; nothing on disk is read, written or checked.
     */
    public void setFile(File file) {
        this.file = file;
    }
}
