/*
 * Serializable record of one material file notice tied to a supplier company. It covers the
 * project, company and material it belongs to, and the file's code, name, stored id, rename,
 * suffix and version. It also holds the supplier's id, name and two further supplier codes, a
 * confirmation status with who confirmed and when, and send, create and update times. All fields
 * sit behind plain getters and setters with no checks or derived values, so any of them may be
 * null.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 物料文件通知（发给供应商的设计文档）
 */
public class MaterialFileNotice implements Serializable {

	/**
	 * Pinned so that serialization does not rely on the identifier Java would compute from the
	 * current field set.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	private String materialId;

	private String materialCode;

	private String materialName;

	private String description;

	private String fileCode;

	private String fileName;

	/**
	 * fileName, fileId and fileRename are separate strings, and none is derived from another here.
	 */
	private String fileId;

	private String fileRename;

	private String fileSuffix;

	private String fileVersion;

	private String supCompanyId;

	private String supCompanyName;

	/**
	 * Stored beside supCompanyId and supCompanyName. Nothing here checks that the supplier fields
	 * describe the same company.
	 */
	private String supCompanySapCode;

	private String supCompanySrmCode;

	/**
	 * Boxed Integer that stays null until set. The class gives no meaning to particular numbers.
	 */
	private Integer confirmStatus;

	/**
	 * Independent of confirmStatus in this class: setting either one leaves the other and the
	 * confirming user fields unchanged.
	 */
	private Date confirmTime;

	private String confirmUserId;

	private String confirmUserName;

	/**
	 * Like the other Date fields, kept by reference, so mutating the passed Date changes this
	 * record.
	 */
	private Date sendTime;

	private Date createTime;

	private Date updateTime;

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

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFileCode() {
		return fileCode;
	}

	public void setFileCode(String fileCode) {
		this.fileCode = fileCode;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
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

	public String getFileVersion() {
		return fileVersion;
	}

	public void setFileVersion(String fileVersion) {
		this.fileVersion = fileVersion;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
	}

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}

	public Integer getConfirmStatus() {
		return confirmStatus;
	}

	public void setConfirmStatus(Integer confirmStatus) {
		this.confirmStatus = confirmStatus;
	}

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public String getConfirmUserId() {
		return confirmUserId;
	}

	public void setConfirmUserId(String confirmUserId) {
		this.confirmUserId = confirmUserId;
	}

	public String getConfirmUserName() {
		return confirmUserName;
	}

	public void setConfirmUserName(String confirmUserName) {
		this.confirmUserName = confirmUserName;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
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
}
