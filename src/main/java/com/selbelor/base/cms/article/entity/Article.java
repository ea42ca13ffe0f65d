/*
 * Serializable data holder for a portal article. It holds the article's identity and number, its
 * title, summary and body, and the module it sits in, with module id, code and name kept side by
 * side. It also holds a template id, a file path, status and ordering values, a validity window,
 * and creator and publisher records. Every accessor reads or writes its field directly, with no
 * checks or conversion.
 */
package com.selbelor.base.cms.article.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 门户文章
 */
public class Article implements Serializable {

	/**
	 * Fixed at 1 so Java serialization keeps treating the class as the same version while its
	 * fields change.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String articleNo;

	private String title;

	private String summary;

	private String content;

	/**
	 * Module id, code and name are set independently; changing one does not update the others.
	 */
	private String moduleId;

	private String moduleCode;

	private String moduleName;

	private String templateId;

	private String filePath;

	/**
	 * These are Integer wrappers rather than int, so an unset status, flag or sort number stays
	 * null instead of reading as zero.
	 */
	private Integer status;

	private Integer isAllReceived;

	private Integer sortNo;

	/**
	 * The start and end of the validity window are stored as separate Date values.
	 */
	private Date validStartTime;

	private Date validEndTime;

	private Date createTime;

	private String createUserId;

	private String createUserName;

	/**
	 * Publish time and publisher are kept apart from the creation fields, so an article can carry
	 * both sets.
	 */
	private Date publishTime;

	private String publishUserId;

	private String publishUserName;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getArticleNo() {
		return articleNo;
	}

	public void setArticleNo(String articleNo) {
		this.articleNo = articleNo;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getModuleId() {
		return moduleId;
	}

	public void setModuleId(String moduleId) {
		this.moduleId = moduleId;
	}

	public String getModuleCode() {
		return moduleCode;
	}

	public void setModuleCode(String moduleCode) {
		this.moduleCode = moduleCode;
	}

	public String getModuleName() {
		return moduleName;
	}

	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getIsAllReceived() {
		return isAllReceived;
	}

	public void setIsAllReceived(Integer isAllReceived) {
		this.isAllReceived = isAllReceived;
	}

	public Integer getSortNo() {
		return sortNo;
	}

	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

	public Date getValidStartTime() {
		return validStartTime;
	}

	/**
	 * The Date reference is stored as given, so later changes to the caller's Date object show
	 * through this article.
	 */
	public void setValidStartTime(Date validStartTime) {
		this.validStartTime = validStartTime;
	}

	public Date getValidEndTime() {
		return validEndTime;
	}

	public void setValidEndTime(Date validEndTime) {
		this.validEndTime = validEndTime;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public Date getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}

	public String getPublishUserId() {
		return publishUserId;
	}

	public void setPublishUserId(String publishUserId) {
		this.publishUserId = publishUserId;
	}

	public String getPublishUserName() {
		return publishUserName;
	}

	public void setPublishUserName(String publishUserName) {
		this.publishUserName = publishUserName;
	}
}
