/*
 * Serializable entity for a supply goods category dictionary entry, carrying only a string id.
 */
package com.selbelor.base.company.entity;

import java.io.Serializable;

/**
 * 供货类别字典
 */
public class SupplyGoodsDict implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
