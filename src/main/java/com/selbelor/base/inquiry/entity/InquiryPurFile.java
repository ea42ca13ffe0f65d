/*
 * Holds one purchase-side attachment record of an inquiry order, with the item number and material
 * it belongs to.
 */
package com.selbelor.base.inquiry.entity;

import java.io.Serializable;

/**
 * 询价单的采购方附件；purOrderItemNo 为 -10 时是整张单的公共附件
 */
public class InquiryPurFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String purOrderId;

	/**
	 * This field is a String, so the whole-order marker is the text "-10". Checks against it must
	 * compare strings, not numbers.
	 */
	private String purOrderItemNo;

	private String materialCode;

	private String materialDesc;

	/**
	 * type and sources are nullable Integer codes with no range check in this class.
	 */
	private Integer type;

	private Integer sources;

	/**
	 * The attachments are kept as one String, which this class neither splits nor parses.
	 */
	private String attachments;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPurOrderId() {
		return purOrderId;
	}

	public void setPurOrderId(String purOrderId) {
		this.purOrderId = purOrderId;
	}

	public String getPurOrderItemNo() {
		return purOrderItemNo;
	}

	public void setPurOrderItemNo(String purOrderItemNo) {
		this.purOrderItemNo = purOrderItemNo;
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

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getSources() {
		return sources;
	}

	public void setSources(Integer sources) {
		this.sources = sources;
	}

	public String getAttachments() {
		return attachments;
	}

	public void setAttachments(String attachments) {
		this.attachments = attachments;
	}
}
