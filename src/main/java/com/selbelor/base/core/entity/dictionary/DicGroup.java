/*
 * Serializable bean for a dictionary group. It holds an id, a code, a display name, a remark and
 * creation and update timestamps. Each is set and read directly, with no defaults or checks.
 */
package com.selbelor.base.core.entity.dictionary;

import java.io.Serializable;
import java.util.Date;

/**
 * 数据字典分组
 */
public class DicGroup implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * DicGroupExample can filter on this field by exact match through andCodeEqualTo.
	 */
	private String code;

	private String name;

	private String remark;

	/**
	 * The Date is returned as stored, so changing a returned Date changes this object too.
	 */
	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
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
}
