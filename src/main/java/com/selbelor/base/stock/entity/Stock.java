/*
 * Serializable header of a safety-stock notice. It holds identifiers and a number, a version
 * string, the purchasing company's id, names and SAP/SRM codes, send status and time, users, an
 * enable flag, a creation time and the list of StockItem lines. It is a plain bean, and the items
 * list is held by reference and stays null until setItems is called, since nothing initialises it.
 */
package com.selbelor.base.stock.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 安全库存通知，带它的各行
 */
public class Stock implements Serializable {

	/**
	 * Kept fixed so serialized Stock objects stay readable after compatible field changes;
	 * changing it makes earlier serialized forms fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String stockNo;

	/**
	 * A plain String; StockExample matches it with like, so the caller supplies any wildcards.
	 */
	private String stockVersion;

	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyFullName;

	/**
	 * StockExample can exclude one value of this code with <>.
	 */
	private String purCompanySapCode;

	private String purCompanySrmCode;

	private Integer sendStatus;

	private Date sendTime;

	private String sendUser;

	private String operateUser;

	private Integer isEnable;

	private String createUser;

	private Date createTime;

	/**
	 * Not copied in or out, so callers that modify the returned list change this notice's lines,
	 * and the StockItem objects in it are serialized along with the header.
	 */
	private List<StockItem> items;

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

	public String getStockNo() {
		return stockNo;
	}

	public void setStockNo(String stockNo) {
		this.stockNo = stockNo;
	}

	public String getStockVersion() {
		return stockVersion;
	}

	public void setStockVersion(String stockVersion) {
		this.stockVersion = stockVersion;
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

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}

	public Date getSendTime() {
		return sendTime;
	}

	/**
	 * Date is mutable and returned as stored, so altering the result changes this object.
	 */
	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getSendUser() {
		return sendUser;
	}

	public void setSendUser(String sendUser) {
		this.sendUser = sendUser;
	}

	public String getOperateUser() {
		return operateUser;
	}

	public void setOperateUser(String operateUser) {
		this.operateUser = operateUser;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public List<StockItem> getItems() {
		return items;
	}

	public void setItems(List<StockItem> items) {
		this.items = items;
	}
}
