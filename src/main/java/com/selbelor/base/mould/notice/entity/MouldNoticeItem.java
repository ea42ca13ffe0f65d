/*
 * Carries one mould row of a change notice as a plain serializable bean: its own id, the parent
 * notice id, the mould's id, code and description, a lifetime value, and create and update times.
 * Every field starts null, and the setters store whatever they get with no checks or defaults.
 */
package com.selbelor.base.mould.notice.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 开模变更通知单-模具信息
 */
public class MouldNoticeItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String mouldNoticeId;

	private String mouldId;

	private String mouldCode;

	private String mouldDesc;

	/**
	 * Held as BigDecimal, so compare values with compareTo rather than equals, because equals also
	 * weighs scale: 2.0 and 2.00 are not equal.
	 */
	private BigDecimal mouldLifetime;

	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMouldNoticeId() {
		return mouldNoticeId;
	}

	public void setMouldNoticeId(String mouldNoticeId) {
		this.mouldNoticeId = mouldNoticeId;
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

	public BigDecimal getMouldLifetime() {
		return mouldLifetime;
	}

	public void setMouldLifetime(BigDecimal mouldLifetime) {
		this.mouldLifetime = mouldLifetime;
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
