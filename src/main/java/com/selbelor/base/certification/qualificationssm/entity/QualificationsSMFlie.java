/*
 * Serializable attachment record belonging to a template, with its text, create and update times,
 * the owning template id and an enable flag.
 */
package com.selbelor.base.certification.qualificationssm.entity;

import java.io.Serializable;
import java.util.Date;

public class QualificationsSMFlie implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String documentText;

	private Date createTime;

	private Date updateTime;

	/**
	 * Filled with the owning template's id when the template service saves attachments, and
	 * matched by TEMPLAT_ID conditions when it loads or replaces them.
	 */
	private String templatId;

	/**
	 * Set to Constant.YES_INT on save; selectListAll loads only attachments whose flag equals that
	 * value.
	 */
	private Integer isEnable;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDocumentText() {
		return documentText;
	}

	public void setDocumentText(String documentText) {
		this.documentText = documentText;
	}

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

	public String getTemplatId() {
		return templatId;
	}

	public void setTemplatId(String templatId) {
		this.templatId = templatId;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}
}
