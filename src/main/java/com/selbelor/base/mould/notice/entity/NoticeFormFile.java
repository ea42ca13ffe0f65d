/*
 * Records one file attached to a notice form: the notice's id and number, the item number, the
 * file name, who uploaded it and when, and an enable flag. fileName goes through custom Jackson
 * serializer and deserializer classes, so its JSON form is decided by those classes rather than
 * being the bare string.
 */
package com.selbelor.base.mould.notice.entity;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.selbelor.base.file.utils.UploadSupportJsonDeserializer;
import com.selbelor.base.file.utils.UploadSupportJsonSerializer;

import java.io.Serializable;
import java.util.Date;

/**
 * 开模通知单-表单文件
 */
public class NoticeFormFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String noticeId;

	private String noticeNo;

	private String noticeItemNo;

	/**
	 * The annotations affect only Jackson JSON conversion; Java serialization and the getter and
	 * setter still handle the raw String.
	 */
	@JsonSerialize(using = UploadSupportJsonSerializer.class)
	@JsonDeserialize(using = UploadSupportJsonDeserializer.class)
	private String fileName;

	private String uploadUserName;

	private Date uploadDate;

	/**
	 * An Integer here, while NoticeItem keeps its isEnable as a String, so copying the flag
	 * between the two needs a conversion.
	 */
	private Integer isEnable;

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

	public String getNoticeNo() {
		return noticeNo;
	}

	public void setNoticeNo(String noticeNo) {
		this.noticeNo = noticeNo;
	}

	public String getNoticeItemNo() {
		return noticeItemNo;
	}

	public void setNoticeItemNo(String noticeItemNo) {
		this.noticeItemNo = noticeItemNo;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getUploadUserName() {
		return uploadUserName;
	}

	public void setUploadUserName(String uploadUserName) {
		this.uploadUserName = uploadUserName;
	}

	public Date getUploadDate() {
		return uploadDate;
	}

	public void setUploadDate(Date uploadDate) {
		this.uploadDate = uploadDate;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}
}
