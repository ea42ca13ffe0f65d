/*
 * Serializable data holder for a repair work order row. It carries the identity and number, the
 * type, way and status codes, several dates, the mould it concerns, two company blocks with their
 * user ids, remarks, and send and apply details. Each field has a plain getter and setter with no
 * checks, so any value, including null, is stored as given.
 */
package com.selbelor.base.mould.repair.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 模具维修工单
 */
public class Repair implements Serializable {

	/**
	 * Fixed at 1L. Changing it makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String repairNo;

	/**
	 * repairType, repairWay and repairStatus are boxed Integers, so null is possible and is
	 * distinct from every code. Compare them with equals rather than ==, because == on Integer
	 * tests identity outside the small cached range.
	 */
	private Integer repairType;

	private Integer repairWay;

	private Integer repairStatus;

	private String repairReason;

	/**
	 * Date fields are mutable, and the getters return the stored object itself, so a caller that
	 * changes a returned Date changes this order.
	 */
	private Date forecastCompleteTime;

	/**
	 * completedTime and forecastCompleteTime are independent fields; nothing here ties one to the
	 * other.
	 */
	private Date completedTime;

	/**
	 * mouldId, mouldNo, mouldDesc and mouldNumber are four separate Strings, and nothing here
	 * keeps them consistent with each other.
	 */
	private String mouldId;

	private String mouldNo;

	private String mouldDesc;

	/**
	 * Held as a String, so sorting or arithmetic on it needs explicit parsing first.
	 */
	private String mouldNumber;

	/**
	 * companyCode and companyName stand apart from both company blocks below.
	 */
	private String companyCode;

	private String companyName;

	/**
	 * purRemark and conceiveSupRemark are free-text remarks, stored without length or content
	 * checks.
	 */
	private String purRemark;

	private String conceiveSupRemark;

	/**
	 * RepairExample can filter on this column through andSendStatusEqualTo(Integer).
	 */
	private Integer sendStatus;

	private Date sendTime;

	private Date confirmTime;

	private Date applyTime;

	private String applyUserName;

	/**
	 * An Integer here, matching RepairExample.andIsEnableEqualTo(Integer), while Relation keeps
	 * its isEnable as a String, so values are not interchangeable between the two.
	 */
	private Integer isEnable;

	/**
	 * This is the first of a company block made up of an id, a short name, a full name and two
	 * codes, followed by a user id. The conceiveSup block below has the same shape. RepairExample
	 * filters on purCompanySrmCode from this block.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyFullName;

	private String purCompanySapCode;

	private String purCompanySrmCode;

	private String purUserId;

	/**
	 * RepairExample filters this block on conceiveSupCompanyId.
	 */
	private String conceiveSupCompanyId;

	private String conceiveSupCompanyName;

	private String conceiveSupCompanyFullName;

	private String conceiveSupCompanySapCode;

	private String conceiveSupCompanySrmCode;

	private String supUserId;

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

	public String getRepairNo() {
		return repairNo;
	}

	public void setRepairNo(String repairNo) {
		this.repairNo = repairNo;
	}

	public Integer getRepairType() {
		return repairType;
	}

	public void setRepairType(Integer repairType) {
		this.repairType = repairType;
	}

	public Integer getRepairWay() {
		return repairWay;
	}

	public void setRepairWay(Integer repairWay) {
		this.repairWay = repairWay;
	}

	public Integer getRepairStatus() {
		return repairStatus;
	}

	public void setRepairStatus(Integer repairStatus) {
		this.repairStatus = repairStatus;
	}

	public String getRepairReason() {
		return repairReason;
	}

	public void setRepairReason(String repairReason) {
		this.repairReason = repairReason;
	}

	public Date getForecastCompleteTime() {
		return forecastCompleteTime;
	}

	public void setForecastCompleteTime(Date forecastCompleteTime) {
		this.forecastCompleteTime = forecastCompleteTime;
	}

	public Date getCompletedTime() {
		return completedTime;
	}

	public void setCompletedTime(Date completedTime) {
		this.completedTime = completedTime;
	}

	public String getMouldId() {
		return mouldId;
	}

	public void setMouldId(String mouldId) {
		this.mouldId = mouldId;
	}

	public String getMouldNo() {
		return mouldNo;
	}

	public void setMouldNo(String mouldNo) {
		this.mouldNo = mouldNo;
	}

	public String getMouldDesc() {
		return mouldDesc;
	}

	public void setMouldDesc(String mouldDesc) {
		this.mouldDesc = mouldDesc;
	}

	public String getMouldNumber() {
		return mouldNumber;
	}

	public void setMouldNumber(String mouldNumber) {
		this.mouldNumber = mouldNumber;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getPurRemark() {
		return purRemark;
	}

	public void setPurRemark(String purRemark) {
		this.purRemark = purRemark;
	}

	public String getConceiveSupRemark() {
		return conceiveSupRemark;
	}

	public void setConceiveSupRemark(String conceiveSupRemark) {
		this.conceiveSupRemark = conceiveSupRemark;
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

	public Date getConfirmTime() {
		return confirmTime;
	}

	public void setConfirmTime(Date confirmTime) {
		this.confirmTime = confirmTime;
	}

	public Date getApplyTime() {
		return applyTime;
	}

	public void setApplyTime(Date applyTime) {
		this.applyTime = applyTime;
	}

	public String getApplyUserName() {
		return applyUserName;
	}

	public void setApplyUserName(String applyUserName) {
		this.applyUserName = applyUserName;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	/**
	 * Accepts null, which leaves the flag unset.
	 */
	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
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

	public String getPurUserId() {
		return purUserId;
	}

	public void setPurUserId(String purUserId) {
		this.purUserId = purUserId;
	}

	public String getConceiveSupCompanyId() {
		return conceiveSupCompanyId;
	}

	public void setConceiveSupCompanyId(String conceiveSupCompanyId) {
		this.conceiveSupCompanyId = conceiveSupCompanyId;
	}

	public String getConceiveSupCompanyName() {
		return conceiveSupCompanyName;
	}

	public void setConceiveSupCompanyName(String conceiveSupCompanyName) {
		this.conceiveSupCompanyName = conceiveSupCompanyName;
	}

	public String getConceiveSupCompanyFullName() {
		return conceiveSupCompanyFullName;
	}

	public void setConceiveSupCompanyFullName(String conceiveSupCompanyFullName) {
		this.conceiveSupCompanyFullName = conceiveSupCompanyFullName;
	}

	public String getConceiveSupCompanySapCode() {
		return conceiveSupCompanySapCode;
	}

	public void setConceiveSupCompanySapCode(String conceiveSupCompanySapCode) {
		this.conceiveSupCompanySapCode = conceiveSupCompanySapCode;
	}

	public String getConceiveSupCompanySrmCode() {
		return conceiveSupCompanySrmCode;
	}

	public void setConceiveSupCompanySrmCode(String conceiveSupCompanySrmCode) {
		this.conceiveSupCompanySrmCode = conceiveSupCompanySrmCode;
	}

	public String getSupUserId() {
		return supUserId;
	}

	public void setSupUserId(String supUserId) {
		this.supUserId = supUserId;
	}
}
