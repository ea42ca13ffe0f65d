/*
 * Serializable entity with just an id and the id of the back order it belongs to;
 * BackBadReportExample filters on that back order id.
 */
package com.selbelor.base.backorder.entity;

import java.io.Serializable;

/**
 * 退货单的不良报告。
 */
public class BackBadReport implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String backOrderId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBackOrderId() {
		return backOrderId;
	}

	public void setBackOrderId(String backOrderId) {
		this.backOrderId = backOrderId;
	}
}
