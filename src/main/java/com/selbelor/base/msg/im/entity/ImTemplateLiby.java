/*
 * Serializable bean for one template-library row: business type, template type, content, and a
 * page with its parameter string, all plain Strings with no checks.
 */
package com.selbelor.base.msg.im.entity;

import java.io.Serializable;

/**
 * IM消息模板库
 */
public class ImTemplateLiby implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Matched as a list through ImTemplateLibyExample.andIdIn.
	 */
	private String id;

	/**
	 * Matched exactly through ImTemplateLibyExample.andBusinessTypeEqualTo on the BUSINESS_TYPE
	 * column.
	 */
	private String businessType;

	private String templateType;

	private String templateContent;

	private String page;

	private String pageParam;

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

	public String getTemplateType() {
		return templateType;
	}

	public void setTemplateType(String templateType) {
		this.templateType = templateType;
	}

	public String getTemplateContent() {
		return templateContent;
	}

	public void setTemplateContent(String templateContent) {
		this.templateContent = templateContent;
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
}
