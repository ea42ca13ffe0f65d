/*
 * Carries one material row of a change notice: its own id, the ids of the parent notice and of the
 * notice item it belongs to, the material's code and description, a per-product mould quantity,
 * and create and update times. The setters store values unchecked, and every field is null until
 * set.
 */
package com.selbelor.base.mould.notice.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 开模变更通知单-物料
 */
public class MouldNoticeMaterial implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String mouldNoticeId;

	private String noticeItemId;

	private String materialCode;

	private String materialDesc;

	/**
	 * An Integer that is null until set, so unboxing it to an int before a value is stored throws
	 * NullPointerException.
	 */
	private Integer productMouldQuantity;

	private Date createTime;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMouldNoticeId() {
		return mouldNoticeId;
	}

	public void setMouldNoticeId(String mouldNoticeId) {
		this.mouldNoticeId = mouldNoticeId;
	}

	public String getNoticeItemId() {
		return noticeItemId;
	}

	public void setNoticeItemId(String noticeItemId) {
		this.noticeItemId = noticeItemId;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public Integer getProductMouldQuantity() {
		return productMouldQuantity;
	}

	public void setProductMouldQuantity(Integer productMouldQuantity) {
		this.productMouldQuantity = productMouldQuantity;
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
