/*
 * Holds one mould allotment order as a serializable bean. It carries ids, the order number,
 * integer type and status codes, send status and time, an enable flag, three remarks and company
 * fields grouped by the prefixes pur, mouldSup and conceiveSup, plus creator and updater names and
 * times. Every getter and setter reads or writes one field with no checks, so null and any other
 * value are stored as given. The ids list and the items list of AllotItem go with the order, and
 * the setters keep the caller's list object, so later changes to it show through the getters.
 */
package com.selbelor.base.mould.allot.entity;

import com.selbelor.base.mould.allot.entity.AllotItem;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 模具调拨单
 */
public class MouldAllot implements Serializable {

	/**
	 * A fixed serialization version. Changing it makes streams written with the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String allotNo;

	/**
	 * Type, status, send status and enable flag are Integer, so each can be null when unset. The
	 * codes are not interpreted in this class.
	 */
	private Integer allotType;

	private Integer allotStatus;

	private Integer sendStatus;

	/**
	 * Date is mutable and the getter returns the stored object, so changing the returned Date
	 * changes this order.
	 */
	private Date sendTime;

	private Integer isEnable;

	/**
	 * Company code and name are kept separately from the three prefixed company groups below, with
	 * no link enforced between them.
	 */
	private String companyCode;

	private String companyName;

	/**
	 * One remark per party, matching the pur, mouldSup and conceiveSup company groups.
	 */
	private String purRemark;

	private String mouldSupRemark;

	private String conceiveSupRemark;

	/**
	 * The pur group has only an id and an SRM code, while the mouldSup group below also carries
	 * name, full name and SAP code.
	 */
	private String purCompanyId;

	private String purCompanySrmCode;

	private String mouldSupCompanyId;

	private String mouldSupCompanyName;

	private String mouldSupCompanyFullName;

	private String mouldSupCompanySapCode;

	private String mouldSupCompanySrmCode;

	/**
	 * The conceiveSup group has an id, full name and SAP code but no short name or SRM code.
	 */
	private String conceiveSupCompanyId;

	private String conceiveSupCompanyFullName;

	private String conceiveSupCompanySapCode;

	/**
	 * Audit fields are filled by callers. Nothing in this class sets them.
	 */
	private String createUserName;

	private Date createTime;

	private String updateUserName;

	private Date updateTime;

	/**
	 * A plain list of id strings, null until set. Nothing here fills it from items or from id.
	 */
	private List<String> ids;

	/**
	 * The order's lines, null until set, so callers iterating getItems must handle null.
	 */
	private List<AllotItem> items;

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

	public String getAllotNo() {
		return allotNo;
	}

	public void setAllotNo(String allotNo) {
		this.allotNo = allotNo;
	}

	public Integer getAllotType() {
		return allotType;
	}

	public void setAllotType(Integer allotType) {
		this.allotType = allotType;
	}

	public Integer getAllotStatus() {
		return allotStatus;
	}

	public void setAllotStatus(Integer allotStatus) {
		this.allotStatus = allotStatus;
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

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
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

	public String getMouldSupRemark() {
		return mouldSupRemark;
	}

	public void setMouldSupRemark(String mouldSupRemark) {
		this.mouldSupRemark = mouldSupRemark;
	}

	public String getConceiveSupRemark() {
		return conceiveSupRemark;
	}

	public void setConceiveSupRemark(String conceiveSupRemark) {
		this.conceiveSupRemark = conceiveSupRemark;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
	}

	public String getMouldSupCompanyId() {
		return mouldSupCompanyId;
	}

	public void setMouldSupCompanyId(String mouldSupCompanyId) {
		this.mouldSupCompanyId = mouldSupCompanyId;
	}

	public String getMouldSupCompanyName() {
		return mouldSupCompanyName;
	}

	public void setMouldSupCompanyName(String mouldSupCompanyName) {
		this.mouldSupCompanyName = mouldSupCompanyName;
	}

	public String getMouldSupCompanyFullName() {
		return mouldSupCompanyFullName;
	}

	public void setMouldSupCompanyFullName(String mouldSupCompanyFullName) {
		this.mouldSupCompanyFullName = mouldSupCompanyFullName;
	}

	public String getMouldSupCompanySapCode() {
		return mouldSupCompanySapCode;
	}

	public void setMouldSupCompanySapCode(String mouldSupCompanySapCode) {
		this.mouldSupCompanySapCode = mouldSupCompanySapCode;
	}

	public String getMouldSupCompanySrmCode() {
		return mouldSupCompanySrmCode;
	}

	public void setMouldSupCompanySrmCode(String mouldSupCompanySrmCode) {
		this.mouldSupCompanySrmCode = mouldSupCompanySrmCode;
	}

	public String getConceiveSupCompanyId() {
		return conceiveSupCompanyId;
	}

	public void setConceiveSupCompanyId(String conceiveSupCompanyId) {
		this.conceiveSupCompanyId = conceiveSupCompanyId;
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

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getUpdateUserName() {
		return updateUserName;
	}

	public void setUpdateUserName(String updateUserName) {
		this.updateUserName = updateUserName;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public List<String> getIds() {
		return ids;
	}

	public void setIds(List<String> ids) {
		this.ids = ids;
	}

	public List<AllotItem> getItems() {
		return items;
	}

	/**
	 * Stores the given list reference without copying it.
	 */
	public void setItems(List<AllotItem> items) {
		this.items = items;
	}
}
