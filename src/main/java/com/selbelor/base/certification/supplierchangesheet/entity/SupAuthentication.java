/*
 * Serializable bean with fields id, attachment, changbillno, an Integer isEnable and updateDate.
 * SupplierChangeSheet keeps a list of these in supAuthenticationList.
 */
package com.selbelor.base.certification.supplierchangesheet.entity;

import java.io.Serializable;
import java.util.Date;

public class SupAuthentication implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String attachment;

	/**
	 * Spelled changbillno here, unlike changeBillNo in SupplierChangeSheet and
	 * SupplierChangeSheetDETAILE, so the accessors are getChangbillno and setChangbillno.
	 */
	private String changbillno;

	private Integer isEnable;

	private Date updateDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getChangbillno() {
		return changbillno;
	}

	public void setChangbillno(String changbillno) {
		this.changbillno = changbillno;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
}
