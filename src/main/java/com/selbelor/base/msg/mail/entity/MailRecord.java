/*
 * Serializable bean for one sent-mail record: account id, receiver address and name, subject,
 * content, an Integer send status, a send time and a cause text, with getters and setters only.
 */
package com.selbelor.base.msg.mail.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 邮件发送记录
 */
public class MailRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Matched as a list through MailRecordExample.andIdIn.
	 */
	private String id;

	private String mailAccountId;

	private String receiveAddress;

	private String receiveName;

	private String subject;

	private String content;

	/**
	 * Boxed, so it may be null; MailRecordExample.andSendStatusEqualTo compares it exactly and
	 * refuses a null argument.
	 */
	private Integer sendStatus;

	private Date sendTime;

	private String cause;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMailAccountId() {
		return mailAccountId;
	}

	public void setMailAccountId(String mailAccountId) {
		this.mailAccountId = mailAccountId;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	public String getReceiveName() {
		return receiveName;
	}

	public void setReceiveName(String receiveName) {
		this.receiveName = receiveName;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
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
