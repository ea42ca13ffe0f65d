/*
 * Serializable bean for a notice, holding the title, content, status, creation and publish times,
 * the publishing user and its receivers.
 */
package com.selbelor.base.notice.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 公告
 */
public class Notice implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String title;

	private String content;

	/**
	 * CreateCommand stores Constant.NO_INT here for a new, unpublished notice.
	 */
	private Integer status;

	/**
	 * Set by CreateCommand and cleared by ModifyCommand before its update.
	 */
	private Date createTime;

	private Date publishTime;

	private String publishUserId;

	private String publishUserName;

	/**
	 * Holds NoticeReceiver objects, of which CreateCommand and ModifyCommand save only the
	 * receiverId values. On modify, a null list leaves the receivers unchanged and an empty list
	 * removes them all.
	 */
	private List<NoticeReceiver> receiverIdList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}

	public String getPublishUserId() {
		return publishUserId;
	}

	public void setPublishUserId(String publishUserId) {
		this.publishUserId = publishUserId;
	}

	public String getPublishUserName() {
		return publishUserName;
	}

	public void setPublishUserName(String publishUserName) {
		this.publishUserName = publishUserName;
	}

	public List<NoticeReceiver> getReceiverIdList() {
		return receiverIdList;
	}

	public void setReceiverIdList(List<NoticeReceiver> receiverIdList) {
		this.receiverIdList = receiverIdList;
	}
}
