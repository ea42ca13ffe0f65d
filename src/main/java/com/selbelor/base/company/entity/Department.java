/*
 * Serializable department record. It holds identity, project and company links, a code, a name, a
 * type, parent references, a description, an enable flag, a creation time and an authorized flag.
 * It also keeps a list of child Department objects, so a tree can be held in memory. The accessors
 * only store and return values.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 部门：集团、账套、机构、组织、部门（departmentType 1-5）
 */
public class Department implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String projectId;

	private String companyId;

	private String departmentCode;

	private String departmentName;

	/**
	 * A String, so it must be compared with string values; DepartmentExample.andDepartmentTypeIn
	 * likewise takes a List of String.
	 */
	private String departmentType;

	/**
	 * parentId and parent are both Strings. DepartmentExample filters on PARENT_ID only, and its
	 * andParentIdIsNull matches records without one.
	 */
	private String parentId;

	private String parent;

	private String description;

	/**
	 * An Integer wrapper, so it can be null; DepartmentExample.andIsEnableEqualTo throws on a null
	 * argument.
	 */
	private Integer isEnable;

	private Date createTime;

	/**
	 * A Boolean wrapper, so null, true and false are three distinct states.
	 */
	private Boolean authorized;

	/**
	 * Null until setSubDepList is called; the setter keeps the caller's list itself, so later
	 * changes to that list show here.
	 */
	private List<Department> subDepList;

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

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getDepartmentCode() {
		return departmentCode;
	}

	public void setDepartmentCode(String departmentCode) {
		this.departmentCode = departmentCode;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getDepartmentType() {
		return departmentType;
	}

	public void setDepartmentType(String departmentType) {
		this.departmentType = departmentType;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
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

	public Boolean getAuthorized() {
		return authorized;
	}

	public void setAuthorized(Boolean authorized) {
		this.authorized = authorized;
	}

	public List<Department> getSubDepList() {
		return subDepList;
	}

	public void setSubDepList(List<Department> subDepList) {
		this.subDepList = subDepList;
	}
}
