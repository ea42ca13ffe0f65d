/*
 * Serializable bean for one FollowPlan record: a named product step with planned and actual end
 * times, a spendTime amount, a sort number and a creation time, linked through followId and
 * followItemId to a follow and a FollowItem.
 */
package com.selbelor.base.followplan.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 订单生产计划跟踪时间计划（跟踪表和行为空时是模板）
 */
public class FollowPlan implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * FollowPlanExample can match rows where this column is null or not null, as well as by value.
	 */
	private String followId;

	private String followItemId;

	private String productName;

	/**
	 * Date values are kept by reference, so changing a Date after setting it changes this bean
	 * too.
	 */
	private Date plannEndTime;

	private Date actualEndTime;

	private BigDecimal spendTime;

	/**
	 * Integer rather than int, so it may be null.
	 */
	private Integer sortNo;

	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFollowId() {
		return followId;
	}

	public void setFollowId(String followId) {
		this.followId = followId;
	}

	public String getFollowItemId() {
		return followItemId;
	}

	public void setFollowItemId(String followItemId) {
		this.followItemId = followItemId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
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
}
