/*
 * Plain serializable record of one corrective action: its id, the dno it applied to, when and by
 * whom it was done, and a free-text remark. The accessors store and return values unchanged, with
 * no checks.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 送货单纠正（删除、作废）的日志
 */
public class TAdayoRepairLog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String dno;

	/**
	 * A mutable Date that the getter returns by reference.
	 */
	private Date operateDate;

	private String operateRemark;

	private String operateUser;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDno() {
		return dno;
	}

	public void setDno(String dno) {
		this.dno = dno;
	}

	public Date getOperateDate() {
		return operateDate;
	}

	public void setOperateDate(Date operateDate) {
		this.operateDate = operateDate;
	}

	public String getOperateRemark() {
		return operateRemark;
	}

	public void setOperateRemark(String operateRemark) {
		this.operateRemark = operateRemark;
	}

	public String getOperateUser() {
		return operateUser;
	}

	public void setOperateUser(String operateUser) {
		this.operateUser = operateUser;
	}
}
