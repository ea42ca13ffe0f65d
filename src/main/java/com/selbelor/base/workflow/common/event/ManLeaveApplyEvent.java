/*
 * Event describing an approved leave: a business ID, a start date, an end date and a day count.
 * The constructor sets all four values and setters allow replacing any of them.
 */
package com.selbelor.base.workflow.common.event;

import com.selbelor.base.core.event.BaseEvent;

import java.util.Date;

public class ManLeaveApplyEvent extends BaseEvent {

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
	/**
	 * 审批开始时间
	 */
	private Date confirmStartDate;
	
	/**
	 * The day count is a String, so callers must parse it themselves before doing any arithmetic.
	 */
	public String getConfirmDays() {
		return confirmDays;
	}
	public void setConfirmDays(String confirmDays) {
		this.confirmDays = confirmDays;
	}
	
	public Date getConfirmStartDate() {
		return confirmStartDate;
	}
	public void setConfirmStartDate(Date confirmStartDate) {
		this.confirmStartDate = confirmStartDate;
	}
	
	public Date getConfirmEndDate() {
		return confirmEndDate;
	}
	public void setConfirmEndDate(Date confirmEndDate) {
		this.confirmEndDate = confirmEndDate;
	}

	/**
	 *  审批结束时间
	 */
	private Date confirmEndDate;
	/**
	 *  审批年假天数
	 */
	private String confirmDays;
	
	/**
	 * The constructor does not compare the start and end dates or check the day count against
	 * them, so the stored values are exactly what the caller passes.
	 */
	public ManLeaveApplyEvent(Object source,String businessId,Date confirmStartDate,Date confirmEndDate,String confirmDays) {
		super(source);
		this.businessId = businessId;
		this.confirmStartDate = confirmStartDate;
		this.confirmEndDate = confirmEndDate;
		this.confirmDays = confirmDays;
	}

}
