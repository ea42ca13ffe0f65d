/*
 * Serializable holder for one material's extension record, with an id, material code, factory and
 * JIT item, each a String set and read through plain accessors with no checks, so any of them may
 * be null.
 */
package com.selbelor.base.material.entity;

import java.io.Serializable;

/**
 * 物料工厂扩展信息（JIT标识等）
 */
public class MaterialExt implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String materialCode;

	private String factory;

	private String jitItem;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public String getJitItem() {
		return jitItem;
	}

	public void setJitItem(String jitItem) {
		this.jitItem = jitItem;
	}
}
