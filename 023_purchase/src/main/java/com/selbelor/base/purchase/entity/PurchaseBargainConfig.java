package com.selbelor.base.purchase.entity;

import java.io.Serializable;

/**
 * 采购议价方式的配置
 */
public class PurchaseBargainConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String bargainType;

	private String branchId;

	private String branchName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBargainType() {
		return bargainType;
	}

	public void setBargainType(String bargainType) {
		this.bargainType = bargainType;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}
}
