/*
 * Plain Serializable bean for one FollowItem record, carrying its own id, the id and number of the
 * follow it belongs to, and a list of FollowPlan entries.
 */
package com.selbelor.base.followitem.entity;

import com.selbelor.base.followplan.entity.FollowPlan;

import java.io.Serializable;
import java.util.List;

/**
 * 订单生产计划跟踪表行
 */
public class FollowItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String followId;

	private String followNo;

	/**
	 * Stored and returned as the same list object, not copied; it is null until set.
	 */
	private List<FollowPlan> followPlanList;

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

	public String getFollowNo() {
		return followNo;
	}

	public void setFollowNo(String followNo) {
		this.followNo = followNo;
	}

	public List<FollowPlan> getFollowPlanList() {
		return followPlanList;
	}

	public void setFollowPlanList(List<FollowPlan> followPlanList) {
		this.followPlanList = followPlanList;
	}
}
