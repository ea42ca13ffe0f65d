/*
 * Serializable record of one material file, covering its project, company and material, the file's
 * code, name, stored id, rename, suffix and version, a category purchaser, an enable flag, and
 * create and update times. Every field is written and read through plain accessors with no
 * validation or derived values, so any of them may be null. subFiles lets one MaterialFile carry
 * other MaterialFile objects nested to any depth.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 物料文件（设计文档）
 */
public class MaterialFile implements Serializable {

	/**
	 * A fixed value stops the serialized form from depending on the identifier Java would
	 * otherwise compute from the class shape, which changes when fields are added.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Only stored. Nothing in this class ties it to subFiles, so callers must keep parent and
	 * child links consistent.
	 */
	private String parentId;

	private String projectId;

	private String companyId;

	private String materialId;

	private String materialCode;

	private String materialName;

	private String description;

	private String fileCode;

	private String fileName;

	private String fileId;

	private String fileRename;

	private String fileSuffix;

	private String fileVersion;

	private String categoryPurchaserId;

	private String categoryPurchaserName;

	/**
	 * Boxed Integer, so it may be null as well as any number. This class gives no meaning to
	 * particular values.
	 */
	private Integer isEnable;

	private Date createTime;

	private Date updateTime;

	/**
	 * Stays null until set, because no empty list is created by default.
	 */
	private List<MaterialFile> subFiles;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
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

	public String getCategoryPurchaserId() {
		return categoryPurchaserId;
	}

	public void setCategoryPurchaserId(String categoryPurchaserId) {
		this.categoryPurchaserId = categoryPurchaserId;
	}

	public String getCategoryPurchaserName() {
		return categoryPurchaserName;
	}

	public void setCategoryPurchaserName(String categoryPurchaserName) {
		this.categoryPurchaserName = categoryPurchaserName;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Keeps the given Date reference, so later changes to that Date object show up in this record
	 * too.
	 */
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
	 * Returns the stored list itself, so edits made through it change this object's children.
	 */
	public List<MaterialFile> getSubFiles() {
		return subFiles;
	}

	public void setSubFiles(List<MaterialFile> subFiles) {
		this.subFiles = subFiles;
	}
}
