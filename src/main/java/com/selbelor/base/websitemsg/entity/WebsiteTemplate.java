/*
 * Holds one site message template as a serializable bean with an id, a businessType, the
 * templateContent text, the createUser and create and modify dates. WebsiteTemplateExample builds
 * conditions on id and businessType.
 */
package com.selbelor.base.websitemsg.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 站内信模板
 */
public class WebsiteTemplate implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String businessType;

	private String templateContent;

	private String createUser;

	private Date createDate;

	private Date modifyDate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getTemplateContent() {
		return templateContent;
	}

	public void setTemplateContent(String templateContent) {
		this.templateContent = templateContent;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	/**
	 * Returns the stored Date instance, not a copy, so callers that change it change this bean.
	 */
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
