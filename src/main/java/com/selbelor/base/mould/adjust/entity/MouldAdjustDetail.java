/*
 * Holds one mould line with plain getters and setters: the ids adjustId, projectId and mouldId,
 * the mould's code and description, two BigDecimal lifetime values and a creation time. No field
 * is checked, so any of them may be null.
 */
package com.selbelor.base.mould.adjust.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 模具调整单-模具明细
 */
public class MouldAdjustDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String adjustId;

	private String projectId;

	private String mouldId;

	private String mouldCode;

	private String mouldDesc;

	/**
	 * BigDecimal keeps the figures exact. Compare them with compareTo, because equals also
	 * compares scale, so 100 and 100.0 are not equal.
	 */
	private BigDecimal mouldPrimaryLifetime;

	/**
	 * Set independently of mouldPrimaryLifetime; nothing here relates the two values or rejects a
	 * negative one.
	 */
	private BigDecimal mouldUpdateLifetime;

	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdjustId() {
		return adjustId;
	}

	public void setAdjustId(String adjustId) {
		this.adjustId = adjustId;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getMouldId() {
		return mouldId;
	}

	public void setMouldId(String mouldId) {
		this.mouldId = mouldId;
	}

	public String getMouldCode() {
		return mouldCode;
	}

	public void setMouldCode(String mouldCode) {
		this.mouldCode = mouldCode;
	}

	public String getMouldDesc() {
		return mouldDesc;
	}

	public void setMouldDesc(String mouldDesc) {
		this.mouldDesc = mouldDesc;
	}

	public BigDecimal getMouldPrimaryLifetime() {
		return mouldPrimaryLifetime;
	}

	public void setMouldPrimaryLifetime(BigDecimal mouldPrimaryLifetime) {
		this.mouldPrimaryLifetime = mouldPrimaryLifetime;
	}

	public BigDecimal getMouldUpdateLifetime() {
		return mouldUpdateLifetime;
	}

	public void setMouldUpdateLifetime(BigDecimal mouldUpdateLifetime) {
		this.mouldUpdateLifetime = mouldUpdateLifetime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
