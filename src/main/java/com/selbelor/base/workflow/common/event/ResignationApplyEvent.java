/*
 * Event for an agreed resignation, carrying a business ID, the handover person's name and ID as
 * two separate strings, and the agreed resignation time. The constructor sets every field and
 * setters allow later changes.
 */
package com.selbelor.base.workflow.common.event;

import com.selbelor.base.core.event.BaseEvent;

import java.util.Date;

public class ResignationApplyEvent extends BaseEvent {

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
	 * 交接人
	 */
	private String handoverPerson;
	/**
	 * 交接人ID
	 */
	private String handoverPersonId;
	
	public String getHandoverPersonId() {
		return handoverPersonId;
	}
	public void setHandoverPersonId(String handoverPersonId) {
		this.handoverPersonId = handoverPersonId;
	}
	public String getHandoverPerson() {
		return handoverPerson;
	}

	public void setHandoverPerson(String handoverPerson) {
		this.handoverPerson = handoverPerson;
	}
	
	public Date getAgreeResignationTime() {
		return agreeResignationTime;
	}
	public void setAgreeResignationTime(Date agreeResignationTime) {
		this.agreeResignationTime = agreeResignationTime;
	}

	/**
	 * 同意离职时间
	 */
	private Date agreeResignationTime;
	
	/**
	 * The name comes before the ID among the constructor's adjacent String arguments, and both are
	 * stored unchecked, so swapping them at a call site goes unnoticed.
	 */
	public ResignationApplyEvent(Object source,String businessId,String handoverPerson,String handoverPersonId,Date agreeResignationTime) {
		super(source);
		this.businessId = businessId;
		this.handoverPerson = handoverPerson;
		this.handoverPersonId = handoverPersonId;
		this.agreeResignationTime = agreeResignationTime;
	}

}
