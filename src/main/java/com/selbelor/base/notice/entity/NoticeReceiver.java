/*
 * Serializable link row tying one notice id to one receiver id under its own string id;
 * NoticeReceiverServiceImpl fills all three fields whenever it builds a row.
 */
package com.selbelor.base.notice.entity;

import java.io.Serializable;

/**
 * 公告接收人
 */
public class NoticeReceiver implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String noticeId;

	private String receiverId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public String getReceiverId() {
		return receiverId;
	}

	public void setReceiverId(String receiverId) {
		this.receiverId = receiverId;
	}
}
