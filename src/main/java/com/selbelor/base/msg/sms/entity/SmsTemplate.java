/*
 * Serializable bean for an SMS template, holding a business type, a template number and the
 * template text, each with a getter and setter.
 */
package com.selbelor.base.msg.sms.entity;

import java.io.Serializable;

/**
 * 短信模板
 */
public class SmsTemplate implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * SmsTemplateExample can filter on this field through andBusinessTypeEqualTo.
	 */
	private String businessType;

	private String templateNo;

	private String templateContent;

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

	public String getTemplateNo() {
		return templateNo;
	}

	public void setTemplateNo(String templateNo) {
		this.templateNo = templateNo;
	}

	public String getTemplateContent() {
		return templateContent;
	}

	public void setTemplateContent(String templateContent) {
		this.templateContent = templateContent;
	}
}
