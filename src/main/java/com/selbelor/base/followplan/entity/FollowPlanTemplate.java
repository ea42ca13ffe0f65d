/*
 * Serializable bean for one template record with a product name and type, planned and actual end
 * times, a spendTime amount, a sort number, and creation and update times; unlike FollowPlan it
 * has no link to a follow or FollowItem.
 */
package com.selbelor.base.followplan.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 计划跟踪表模板
 */
public class FollowPlanTemplate implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String productName;

	/**
	 * Held as free text; no check on its value is made here.
	 */
	private String productType;

	private Date plannEndTime;

	private Date actualEndTime;

	/**
	 * BigDecimal, so amounts keep exact decimal digits; may be null.
	 */
	private BigDecimal spendTime;

	private Integer sortNo;

	private Date createTime;

	/**
	 * Dates are stored by reference, as with createTime, so later changes to the passed Date show
	 * here.
	 */
	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public Date getPlannEndTime() {
		return plannEndTime;
	}

	public void setPlannEndTime(Date plannEndTime) {
		this.plannEndTime = plannEndTime;
	}

	public Date getActualEndTime() {
		return actualEndTime;
	}

	public void setActualEndTime(Date actualEndTime) {
		this.actualEndTime = actualEndTime;
	}

	public BigDecimal getSpendTime() {
		return spendTime;
	}

	public void setSpendTime(BigDecimal spendTime) {
		this.spendTime = spendTime;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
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
