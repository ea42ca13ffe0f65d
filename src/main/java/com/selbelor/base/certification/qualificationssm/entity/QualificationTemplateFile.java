/*
 * Serializable record of one file in a qualification template, holding a document name, the
 * templatId it belongs to, an enabled flag, a creation time and a sortNo.
 */
package com.selbelor.base.certification.qualificationssm.entity;

import java.io.Serializable;
import java.util.Date;

public class QualificationTemplateFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String documentName;

	/**
	 * The file example filters this field with andTemplatIdEqualTo for one template or
	 * andTemplatIdIn for several.
	 */
	private String templatId;

	private Integer isEnable;

	private Date createTime;

	/**
	 * An Integer, so a file with no sortNo holds null rather than zero.
	 */
	private Integer sortNo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDocumentName() {
		return documentName;
	}

	public void setDocumentName(String documentName) {
		this.documentName = documentName;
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

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}
}
