package com.selbelor.base.purchase.entity;

import java.io.Serializable;

/**
 * 采购申请的附件
 */
public class PurchaseRequisitionFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Integer isEnable;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}
}
