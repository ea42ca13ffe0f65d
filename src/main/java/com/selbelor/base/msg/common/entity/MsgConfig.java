/*
 * Holds one send configuration as a plain serializable bean: a business type string, four Integer
 * channel switches and an Integer status. MsgConfigServiceImpl.querySender compares the switches
 * and the status with Constant.YES_INT and Constant.NO_INT to decide which send commands apply.
 */
package com.selbelor.base.msg.common.entity;

import java.io.Serializable;

/**
 * 消息发送配置
 */
public class MsgConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String businessType;

	/**
	 * Like the other three switches, it counts as on in querySender only when it equals
	 * Constant.YES_INT, so null counts as off.
	 */
	private Integer sysMsg;

	private Integer mailMsg;

	private Integer smsMsg;

	private Integer weixinMsg;

	/**
	 * Only a value equal to Constant.NO_INT makes querySender skip the row; null or any other
	 * value keeps it active.
	 */
	private Integer status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public Integer getSysMsg() {
		return sysMsg;
	}

	public void setSysMsg(Integer sysMsg) {
		this.sysMsg = sysMsg;
	}

	public Integer getMailMsg() {
		return mailMsg;
	}

	public void setMailMsg(Integer mailMsg) {
		this.mailMsg = mailMsg;
	}

	public Integer getSmsMsg() {
		return smsMsg;
	}

	public void setSmsMsg(Integer smsMsg) {
		this.smsMsg = smsMsg;
	}

	public Integer getWeixinMsg() {
		return weixinMsg;
	}

	public void setWeixinMsg(Integer weixinMsg) {
		this.weixinMsg = weixinMsg;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
