/*
 * Status codes written to a mail send record: 0 when sending failed, 1 when it succeeded.
 */
package com.selbelor.base.msg.mail.enums;

/**
 * 邮件发送记录的发送状态
 */
public enum MailRecoredSendStatusEnum {

	SEND_ERROR(0), SEND_SUCCESS(1);

	private Integer code;

	MailRecoredSendStatusEnum(Integer code) {
		this.code = code;
	}

	public Integer getCode() {
		return code;
	}
}
