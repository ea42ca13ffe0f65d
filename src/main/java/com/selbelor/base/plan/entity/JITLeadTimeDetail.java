/*
 * Serializable entity that holds only a String id, with a getter and a setter.
 */
package com.selbelor.base.plan.entity;

import java.io.Serializable;

public class JITLeadTimeDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
