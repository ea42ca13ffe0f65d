/*
 * Serializable record of an id, a file id, a file name, an attachment string and purCode, with
 * plain accessors.
 */
package com.selbelor.base.kn.file.entity;

import java.io.Serializable;

/**
 * 样品认定申请的附件登记（一个文件一行）
 */
public class CommonFile implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * id and fileId are separate values; the setters store whatever is passed, null included, with
	 * no checks.
	 */
	private String id;

	private String fileId;

	private String fileName;

	private String attachment;

	private String purCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getAttachment() {
		return attachment;
	}

	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}

	public String getPurCode() {
		return purCode;
	}

	public void setPurCode(String purCode) {
		this.purCode = purCode;
	}
}
