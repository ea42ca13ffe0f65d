/*
 * Serializable carrier pairing a record id with confirmation content, exposed only through plain
 * getters and setters.
 */
package com.selbelor.base.backorder.vo;

import java.io.Serializable;

public class BackOrderConfirmVO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps the serialized form compatible across recompiles.
	 */
	private static final long serialVersionUID = 1L;
	
	private String id;
	private String confirmContent;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getConfirmContent() {
		return confirmContent;
	}
	public void setConfirmContent(String confirmContent) {
		this.confirmContent = confirmContent;
	}
	
	

}
