/*
 * Event carrying a business ID and the date a conversion was agreed to; the constructor sets both
 * values and setters allow later changes.
 */
package com.selbelor.base.workflow.common.event;

import com.selbelor.base.core.event.BaseEvent;

import java.util.Date;

public class ConversionApplyEvent extends BaseEvent {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * 业务类型ID
	 */
	private String businessId;
	
	/**
	 * Static accessor for the serialization constant; it reads no instance state, so it returns
	 * the same value for every event.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	
	public String getBusinessId() {
		return businessId;
	}
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	/**
	 * 同意转正时间
	 */
	private Date agreeConversionDate;
	
	public Date getAgreeConversionDate() {
		return agreeConversionDate;
	}
	public void setAgreeConversionDate(Date agreeConversionDate) {
		this.agreeConversionDate = agreeConversionDate;
	}

	/**
	 * The source is passed to the base constructor, and the other two arguments are stored
	 * unchecked, so null values are kept as null.
	 */
	public ConversionApplyEvent(Object source,String businessId,Date agreeConversionDate) {
		super(source);
		this.businessId = businessId;
		this.agreeConversionDate = agreeConversionDate;
	}

}
