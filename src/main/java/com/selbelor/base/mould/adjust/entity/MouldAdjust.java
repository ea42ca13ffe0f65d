/*
 * Holds one adjustment bill header as plain mutable fields. These are the bill number and change
 * type, a purchaser side, a supplier side, a second set of supplier fields prefixed supChange,
 * remarks from each side, send and confirm states with their times, an enable flag and timestamps.
 * The class has no logic beyond getters and setters, so no field is validated and any field may be
 * null.
 */
package com.selbelor.base.mould.adjust.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 模具寿命/移模调整单
 */
public class MouldAdjust implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization accepts changed versions of this class. A retyped field
	 * can then fail when older serialized bills are read.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String adjustBillNo;

	/**
	 * A boxed Integer, so null is a state distinct from any number. This class gives the numbers
	 * no meaning of its own and accepts any value.
	 */
	private Integer changeType;

	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyFullName;

	private String purCompanySrmCode;

	private String purUserId;

	private String supCompanyId;

	private String supCompanyName;

	private String supCompanyFullName;

	private String supCompanySapCode;

	private String supCompanySrmCode;

	private String supUserId;

	/**
	 * The supChange fields repeat the supplier company set (id, name, full name, SapCode, SrmCode)
	 * as a separate group, and setting one group never touches the other.
	 */
	private String supChangeCompanyId;

	private String supChangeName;

	private String supChangeFullName;

	private String supChangeSapCode;

	private String supChangeSrmCode;

	/**
	 * Stores a name rather than an id, unlike purUserId and supUserId.
	 */
	private String createBillUserName;

	private String purRemark;

	private String supRemark;

	/**
	 * sendStatus and sendTime are independent fields, and nothing here sets one when the other
	 * changes. The same holds for confirmStatus and confirmTime.
	 */
	private Integer sendStatus;

	private Date sendTime;

	private Integer confirmStatus;

	private Date confirmTime;

	/**
	 * An Integer, not a Boolean, so callers compare numbers. Null means unset, and unboxing a null
	 * into an int throws NullPointerException.
	 */
	private Integer isEnable;

	/**
	 * Date objects are stored and returned by reference, so mutating a Date obtained from a getter
	 * changes this bill.
	 */
	private Date createTime;

	/**
	 * Nothing here keeps updateTime in step with edits; callers must set it themselves.
	 */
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

	public String getAdjustBillNo() {
		return adjustBillNo;
	}

	public void setAdjustBillNo(String adjustBillNo) {
		this.adjustBillNo = adjustBillNo;
	}

	public Integer getChangeType() {
		return changeType;
	}

	public void setChangeType(Integer changeType) {
		this.changeType = changeType;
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

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
	}

	public String getPurUserId() {
		return purUserId;
	}

	public void setPurUserId(String purUserId) {
		this.purUserId = purUserId;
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

	public String getSupUserId() {
		return supUserId;
	}

	public void setSupUserId(String supUserId) {
		this.supUserId = supUserId;
	}

	public String getSupChangeCompanyId() {
		return supChangeCompanyId;
	}

	public void setSupChangeCompanyId(String supChangeCompanyId) {
		this.supChangeCompanyId = supChangeCompanyId;
	}

	public String getSupChangeName() {
		return supChangeName;
	}

	public void setSupChangeName(String supChangeName) {
		this.supChangeName = supChangeName;
	}

	public String getSupChangeFullName() {
		return supChangeFullName;
	}

	public void setSupChangeFullName(String supChangeFullName) {
		this.supChangeFullName = supChangeFullName;
	}

	public String getSupChangeSapCode() {
		return supChangeSapCode;
	}

	public void setSupChangeSapCode(String supChangeSapCode) {
		this.supChangeSapCode = supChangeSapCode;
	}

	public String getSupChangeSrmCode() {
		return supChangeSrmCode;
	}

	public void setSupChangeSrmCode(String supChangeSrmCode) {
		this.supChangeSrmCode = supChangeSrmCode;
	}

	public String getCreateBillUserName() {
		return createBillUserName;
	}

	public void setCreateBillUserName(String createBillUserName) {
		this.createBillUserName = createBillUserName;
	}

	public String getPurRemark() {
		return purRemark;
	}

	public void setPurRemark(String purRemark) {
		this.purRemark = purRemark;
	}

	public String getSupRemark() {
		return supRemark;
	}

	public void setSupRemark(String supRemark) {
		this.supRemark = supRemark;
	}

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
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

	/**
	 * Under JavaBeans naming, a getter called getIsEnable exposes a property named isEnable to
	 * bean and JSON tools.
	 */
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
}
