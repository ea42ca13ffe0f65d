/*
 * Holds one board record as a serializable bean: its project, board number, a quantity with its
 * unit, a centre interval, two groups of company identity fields (pur and sup), an enable flag,
 * and create and update stamps. Each field has a plain getter and setter with no validation,
 * defaulting or derived values, so any field may be null until it is set. BoardExample builds
 * query conditions over these records.
 */
package com.selbelor.base.mould.board.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 机台
 */
public class Board implements Serializable {

	/**
	 * Keep this fixed. Java serialization compares it on read, and changing it makes instances
	 * written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String boardNo;

	/**
	 * BigDecimal keeps the amount exact in decimal. The unit lives separately in quantityUnit, and
	 * nothing here checks that the two are set together.
	 */
	private BigDecimal quantity;

	private String quantityUnit;

	private BigDecimal centerInterval;

	/**
	 * The five purCompany fields describe one company, and nothing keeps them consistent with each
	 * other. The sup group below has the same five-field shape.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyFullName;

	private String purCompanySapCode;

	private String purCompanySrmCode;

	private String supCompanyId;

	private String supCompanyName;

	private String supCompanyFullName;

	private String supCompanySapCode;

	private String supCompanySrmCode;

	/**
	 * Integer rather than boolean, so null means not set. BoardExample.andIsEnableEqualTo filters
	 * on the IS_ENABLE column with this same type.
	 */
	private Integer isEnable;

	private String createName;

	private Date createTime;

	private String updateName;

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

	public String getBoardNo() {
		return boardNo;
	}

	public void setBoardNo(String boardNo) {
		this.boardNo = boardNo;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public String getQuantityUnit() {
		return quantityUnit;
	}

	public void setQuantityUnit(String quantityUnit) {
		this.quantityUnit = quantityUnit;
	}

	public BigDecimal getCenterInterval() {
		return centerInterval;
	}

	public void setCenterInterval(BigDecimal centerInterval) {
		this.centerInterval = centerInterval;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getPurCompanyFullName() {
		return purCompanyFullName;
	}

	public void setPurCompanyFullName(String purCompanyFullName) {
		this.purCompanyFullName = purCompanyFullName;
	}

	public String getPurCompanySapCode() {
		return purCompanySapCode;
	}

	public void setPurCompanySapCode(String purCompanySapCode) {
		this.purCompanySapCode = purCompanySapCode;
	}

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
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

	public String getSupCompanyFullName() {
		return supCompanyFullName;
	}

	public void setSupCompanyFullName(String supCompanyFullName) {
		this.supCompanyFullName = supCompanyFullName;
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

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	/**
	 * Returns the stored Date itself, so changing the returned object also changes this record.
	 * The setter likewise keeps the caller's reference.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUpdateName() {
		return updateName;
	}

	public void setUpdateName(String updateName) {
		this.updateName = updateName;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
