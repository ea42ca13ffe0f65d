/*
 * Serializable bean for one SMS send record, holding the mobile number, text, integer status code,
 * send time and failure cause, with a getter and setter for each field.
 */
package com.selbelor.base.msg.sms.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 短信发送记录
 */
public class SmsRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String mobile;

	private String content;

	private Integer sendStatus;

	private Date sendTime;

	/**
	 * Reason text for a failed send; it stays null unless a caller sets it.
	 */
	private String cause;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(Integer sendStatus) {
		this.sendStatus = sendStatus;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getCause() {
		return cause;
	}

	public void setCause(String cause) {
		this.cause = cause;
	}
}
