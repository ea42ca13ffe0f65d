/*
 * Holds one message template as a plain serializable bean: an id, a project id, a business type
 * string, a number, a name, a title, content text and two dates, with no logic or checks.
 */
package com.selbelor.base.msg.im.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * IM消息模板
 */
public class ImTemplate implements Serializable {

	/**
	 * An explicit value stops the JVM from deriving a UID from the class shape, so adding a field
	 * does not by itself make older serialized templates unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String key with no default; it stays null until a caller sets it.
	 */
	private String id;

	private String projectId;

	private String businessType;

	private String templateNo;

	private String templateName;

	private String templateTitle;

	/**
	 * Stored as given, with no length or format check in this class.
	 */
	private String templateContent;

	/**
	 * The Date getters return the stored object itself, so mutating a returned Date changes this
	 * template.
	 */
	private Date createDate;

	private Date modifyDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getTemplateNo() {
		return templateNo;
	}

	public void setTemplateNo(String templateNo) {
		this.templateNo = templateNo;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	public String getTemplateTitle() {
		return templateTitle;
	}

	public void setTemplateTitle(String templateTitle) {
		this.templateTitle = templateTitle;
	}

	public String getTemplateContent() {
		return templateContent;
	}

	public void setTemplateContent(String templateContent) {
		this.templateContent = templateContent;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}
}
