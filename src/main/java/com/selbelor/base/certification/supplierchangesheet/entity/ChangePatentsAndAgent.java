/*
 * Serializable bean carrying only a String id, with its getter and setter.
 */
package com.selbelor.base.certification.supplierchangesheet.entity;

import java.io.Serializable;

public class ChangePatentsAndAgent implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
