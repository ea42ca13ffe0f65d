/*
 * Serializable bean held in SupplierChangeSheet's supplierChangeSheetDetaileList, with fields id,
 * changeBillNo, createTime, content and changeContent.
 */
package com.selbelor.base.certification.supplierchangesheet.entity;

import java.io.Serializable;
import java.util.Date;

public class SupplierChangeSheetDETAILE implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * Same field name as SupplierChangeSheet.changeBillNo. Nothing in this class ties the two
	 * objects together.
	 */
	private String changeBillNo;

	private Date createTime;

	private String content;

	private String changeContent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChangeBillNo() {
		return changeBillNo;
	}

	public void setChangeBillNo(String changeBillNo) {
		this.changeBillNo = changeBillNo;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getChangeContent() {
		return changeContent;
	}

	public void setChangeContent(String changeContent) {
		this.changeContent = changeContent;
	}
}
