/*
 * Holds one material record tied to a customs number within a project and company, with an enable
 * flag, a disable state and date, and creation and modification times. Each accessor stores or
 * returns its field as given, and getAttrs returns a fixed column list for export.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 物料关封关联
 */
public class MaterialSealRef implements Serializable {

	/**
	 * Kept at 1L; changing it makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	private String customsNo;

	private String materialCode;

	private String materialName;

	/**
	 * Boxed Integer, so it is null until set; no range of values is checked here.
	 */
	private Integer isEnable;

	private String disabledState;

	/**
	 * Returned by reference: getDisabledDate hands back this same Date object, so changing the
	 * result changes the record.
	 */
	private Date disabledDate;

	private Date createTime;

	private Date modifyTime;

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

	public String getCustomsNo() {
		return customsNo;
	}

	public void setCustomsNo(String customsNo) {
		this.customsNo = customsNo;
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

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getDisabledState() {
		return disabledState;
	}

	public void setDisabledState(String disabledState) {
		this.disabledState = disabledState;
	}

	public Date getDisabledDate() {
		return disabledDate;
	}

	public void setDisabledDate(Date disabledDate) {
		this.disabledDate = disabledDate;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	/**
	 * 导出模板的列：标题_属性名，逗号分隔
	 */
	public String getAttrs() {
		// Splitting on commas gives three entries, and the part after each underscore names a
		// field of this class; for example, the second entry maps to materialCode. Renaming a
		// field therefore needs its entry here changed to match.
		return "海关品号_customsNo,物料编号_materialCode,物料名称_materialName";
	}
}
