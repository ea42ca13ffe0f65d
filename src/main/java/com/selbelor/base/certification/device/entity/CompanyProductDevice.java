/*
 * Serializable device row tied to a project and to the company in supCompanyId, with plain getters
 * and setters. CompanyProductDeviceServiceImpl sets the project, company, isEnable and both
 * timestamps itself in batchInsert, and refreshes updateTime in modifyObj. isEnable and finishFlag
 * are compared there with the Constant YES and NO integers.
 */
package com.selbelor.base.certification.device.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class CompanyProductDevice implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * batchInsert sets this to null before each insert; modifyObj requires it to be non-blank.
	 */
	private String id;

	private String deviceName;

	private BigDecimal quantity;

	private String operationType;

	private Date deviceProduceTime;

	/**
	 * Only rows equal to Constant.YES_INT are counted by isFinish; batchInsert always stores
	 * YES_INT.
	 */
	private Integer isEnable;

	private String projectId;

	private String supCompanyId;

	private Date createTime;

	private Date updateTime;

	/**
	 * A row whose flag equals Constant.NO_INT makes isFinish return 0, and batchInsert also
	 * returns 0 if any saved row has that flag.
	 */
	private Integer finishFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public String getOperationType() {
		return operationType;
	}

	public void setOperationType(String operationType) {
		this.operationType = operationType;
	}

	public Date getDeviceProduceTime() {
		return deviceProduceTime;
	}

	public void setDeviceProduceTime(Date deviceProduceTime) {
		this.deviceProduceTime = deviceProduceTime;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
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
