/*
 * Event carrying only a business ID, set in the constructor alongside the source handed to the
 * base class.
 */
package com.selbelor.base.workflow.common.event;

import com.selbelor.base.core.event.BaseEvent;

public class PushMoneyApplyEvent extends BaseEvent {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * 业务类型ID
	 */
	private String businessId;
	
	/**
	 * Static accessor for the serialization constant; it uses no instance state.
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

	public PushMoneyApplyEvent(Object source,String businessId) {
		super(source);
		this.businessId = businessId;
	}

}
