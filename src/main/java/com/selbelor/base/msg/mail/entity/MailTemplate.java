/*
 * Serializable bean for one mail template. It holds company and project ids, business type,
 * number, name, title, content, and create and modify dates. It has accessors only, with no
 * checks.
 */
package com.selbelor.base.msg.mail.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 邮件模板
 */
public class MailTemplate implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * companyId and projectId have no condition in MailTemplateExample; only id, businessType and
	 * templateNum do.
	 */
	private String companyId;

	private String projectId;

	private String businessType;

	/**
	 * Matched exactly through MailTemplateExample.andTemplateNumEqualTo on the TEMPLATE_NUM
	 * column.
	 */
	private String templateNum;

	private String templateName;

	private String templateTitle;

	private String templateContent;

	/**
	 * The setters store the Date instance they are given, so the caller and this bean share the
	 * same mutable object.
	 */
	private Date createDate;

	private Date modifyDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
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

	public String getTemplateNum() {
		return templateNum;
	}

	public void setTemplateNum(String templateNum) {
		this.templateNum = templateNum;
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
