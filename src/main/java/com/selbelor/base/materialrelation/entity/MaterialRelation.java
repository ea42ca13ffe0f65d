/*
 * Serializable entity for a material relation, holding only a string id with its getter and
 * setter.
 */
package com.selbelor.base.materialrelation.entity;

import java.io.Serializable;

/**
 * 物料关系
 */
public class MaterialRelation implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
