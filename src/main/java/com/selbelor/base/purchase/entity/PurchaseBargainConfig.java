/*
 * Serializable bean for one bargaining setting: an Integer bargainType, the branch it belongs to
 * by id and name, and a BigDecimal amount range from minAmount to maxAmount.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 采购议价方式的配置
 */
public class PurchaseBargainConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Integer bargainType;

	private String branchId;

	private String branchName;

	/**
	 * Both bounds are stored as given; nothing here checks that minAmount does not exceed
	 * maxAmount or defines whether the ends are inclusive.
	 */
	private BigDecimal minAmount;

	private BigDecimal maxAmount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getBargainType() {
		return bargainType;
	}

	public void setBargainType(Integer bargainType) {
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

	public BigDecimal getMinAmount() {
		return minAmount;
	}

	public void setMinAmount(BigDecimal minAmount) {
		this.minAmount = minAmount;
	}

	public BigDecimal getMaxAmount() {
		return maxAmount;
	}

	public void setMaxAmount(BigDecimal maxAmount) {
		this.maxAmount = maxAmount;
	}
}
