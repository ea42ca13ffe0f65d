/*
 * Holds one material apply header as a serializable bean with its item lines attached as a list.
 * The accessors only read and write fields.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 物料申请
 */
public class MaterialApply implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String applyNo;

	private String approveNo;

	private String approveStatus;

	/**
	 * The Integer flags are null until set, and unboxing a null flag into an int throws
	 * NullPointerException.
	 */
	private Integer isEnable;

	private Integer writeFlag;

	private Date createTime;

	private Date updateTime;

	/**
	 * The getter returns the stored list itself and the setter keeps the caller's list, so edits
	 * on either side are shared. The list stays null until it is set.
	 */
	private List<MaterialApplyItem> materialApplyItemList;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApplyNo() {
		return applyNo;
	}

	public void setApplyNo(String applyNo) {
		this.applyNo = applyNo;
	}

	public String getApproveNo() {
		return approveNo;
	}

	public void setApproveNo(String approveNo) {
		this.approveNo = approveNo;
	}

	public String getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Integer getWriteFlag() {
		return writeFlag;
	}

	public void setWriteFlag(Integer writeFlag) {
		this.writeFlag = writeFlag;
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

	public List<MaterialApplyItem> getMaterialApplyItemList() {
		return materialApplyItemList;
	}

	public void setMaterialApplyItemList(List<MaterialApplyItem> materialApplyItemList) {
		this.materialApplyItemList = materialApplyItemList;
	}
}
