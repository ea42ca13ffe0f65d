/*
 * Serializable data holder for one attachment row from a supplier. It links a purchase order and a
 * supplier order, names the supplier company and user, and carries a numeric type and the
 * attachment content as one string. It has no behaviour beyond getters and setters.
 */
package com.selbelor.base.inquiry.entity;

import java.io.Serializable;

/**
 * 供应商报价时上传的附件
 */
public class InquirySupFile implements Serializable {

	/**
	 * Fixed serialization version; keep it unchanged while the field set stays compatible, or
	 * stored serialized copies will no longer deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String purOrderId;

	private String supOrderId;

	/**
	 * Boxed Integer, so a row with no type set reads as null, not 0.
	 */
	private Integer type;

	private String supCompanyId;

	private String supCompanyName;

	private String supUserId;

	private String supUserName;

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

	public String getSupOrderId() {
		return supOrderId;
	}

	public void setSupOrderId(String supOrderId) {
		this.supOrderId = supOrderId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public String getSupUserId() {
		return supUserId;
	}

	public void setSupUserId(String supUserId) {
		this.supUserId = supUserId;
	}

	public String getSupUserName() {
		return supUserName;
	}

	public void setSupUserName(String supUserName) {
		this.supUserName = supUserName;
	}

	public String getAttachments() {
		return attachments;
	}

	public void setAttachments(String attachments) {
		this.attachments = attachments;
	}
}
