/*
 * Holds one site message as a serializable bean. It has sender and receiverid, title and content,
 * the type, msgType and msgLevel strings, a page with pageParam, attribute2, the Integers reader
 * and deleted, and create and update times. WebsiteMsgExample builds conditions on receiverid,
 * msgType, attribute2 and reader.
 */
package com.selbelor.base.websitemsg.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 站内信
 */
public class WebsiteMsg implements Serializable {

	/**
	 * Fixed at 1L, so the JVM does not derive the UID from the class shape, and adding or removing
	 * a field keeps earlier serialized forms readable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String sender;

	private String receiverid;

	private String title;

	private String content;

	private String type;

	private String msgType;

	private String msgLevel;

	private String page;

	private String pageParam;

	private String attribute2;

	/**
	 * An Integer rather than an int, so a new instance holds null here until a value is set.
	 */
	private Integer reader;

	private Integer deleted;

	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSender() {
		return sender;
	}

	public void setSender(String sender) {
		this.sender = sender;
	}

	public String getReceiverid() {
		return receiverid;
	}

	public void setReceiverid(String receiverid) {
		this.receiverid = receiverid;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public String getMsgLevel() {
		return msgLevel;
	}

	public void setMsgLevel(String msgLevel) {
		this.msgLevel = msgLevel;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getPageParam() {
		return pageParam;
	}

	public void setPageParam(String pageParam) {
		this.pageParam = pageParam;
	}

	public String getAttribute2() {
		return attribute2;
	}

	public void setAttribute2(String attribute2) {
		this.attribute2 = attribute2;
	}

	public Integer getReader() {
		return reader;
	}

	public void setReader(Integer reader) {
		this.reader = reader;
	}

	public Integer getDeleted() {
		return deleted;
	}

	public void setDeleted(Integer deleted) {
		this.deleted = deleted;
	}

	/**
	 * Returns the stored Date itself, so changing it changes this bean.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
