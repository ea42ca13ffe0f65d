/*
 * Serializable record of one supplier company tied to a purchase order: the order id, the company
 * id and name, and two further company codes, with only getters and setters.
 */
package com.selbelor.base.inquiry.entity;

import java.io.Serializable;

/**
 * 询价单邀请的供应商
 */
public class InquirySupplier implements Serializable {

	/**
	 * Fixed serialization version for stored copies.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String purOrderId;

	private String supCompanyId;

	private String supCompanyName;

	/**
	 * Two company codes kept next to supCompanyId; none of the three is checked against the others
	 * here.
	 */
	private String supCompanySrmCode;

	private String supCompanySapCode;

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

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
	}
}
