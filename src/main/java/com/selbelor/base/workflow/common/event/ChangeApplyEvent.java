/*
 * Event carrying a business ID and the time a change was agreed to; the constructor fills both
 * values, and setters keep them mutable afterwards.
 */
package com.selbelor.base.workflow.common.event;

import com.selbelor.base.core.event.BaseEvent;

import java.util.Date;

public class ChangeApplyEvent extends BaseEvent {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * 业务类型ID
	 */
	private String businessId;
	
	public String getBusinessId() {
		return businessId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}
	
	public Date getAgreeTime() {
		return agreeTime;
	}
	public void setAgreeTime(Date agreeTime) {
		this.agreeTime = agreeTime;
	}

	/**
	 * 同意变更时间
	 */
	private Date agreeTime;
	
	/**
	 * The source goes to the base constructor; null IDs or dates are stored as given, with no
	 * checks.
	 */
	public ChangeApplyEvent(Object source,String businessId,Date agreeTime) {
		super(source);
		this.businessId = businessId;
		this.agreeTime = agreeTime;
	}

}
