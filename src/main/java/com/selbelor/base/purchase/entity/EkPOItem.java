/*
 * Serializable bean carrying an id plus the string fields bstae, ebeln and ebelp; the accessors
 * pass values in and out unchecked, so any field may be null.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;

/**
 * SAP采购订单行（EKPO）的状态与日志
 */
public class EkPOItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String bstae;

	private String ebeln;

	private String ebelp;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBstae() {
		return bstae;
	}

	public void setBstae(String bstae) {
		this.bstae = bstae;
	}

	public String getEbeln() {
		return ebeln;
	}

	public void setEbeln(String ebeln) {
		this.ebeln = ebeln;
	}

	public String getEbelp() {
		return ebelp;
	}

	public void setEbelp(String ebelp) {
		this.ebelp = ebelp;
	}
}
