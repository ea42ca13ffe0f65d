/*
 * Serializable holder for one equipment entry of a supplier company within a project, with only
 * getters and setters. CompanyEquipmentServiceImpl fills projectId, supCompanyId, isEnable and
 * both timestamps itself during a batch insert.
 */
package com.selbelor.base.certification.equipment.entity;

import java.io.Serializable;
import java.util.Date;

public class CompanyEquipment implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Integer equipmentQuantity;

	private String projectId;

	private String supCompanyId;

	/**
	 * Compared against Constant.YES_INT and Constant.NO_INT by the service: batchInsert sets
	 * YES_INT on new rows and NO_INT on the rows they replace.
	 */
	private Integer isEnable;

	private Date createTime;

	private Date updateTime;

	/**
	 * batchInsert returns 0 when any saved record has a value equal to Constant.NO_INT here.
	 */
	private Integer finishFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getEquipmentQuantity() {
		return equipmentQuantity;
	}

	public void setEquipmentQuantity(Integer equipmentQuantity) {
		this.equipmentQuantity = equipmentQuantity;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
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

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(Integer finishFlag) {
		this.finishFlag = finishFlag;
	}
}
