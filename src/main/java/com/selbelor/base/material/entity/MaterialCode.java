/*
 * Holds a single id string in a Serializable record; MaterialCodeExample queries are typed on it.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;

/**
 * 物料编码
 */
public class MaterialCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
