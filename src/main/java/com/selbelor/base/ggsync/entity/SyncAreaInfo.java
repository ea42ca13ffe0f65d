/*
 * Serializable bean for one area record with its code, name, province, parent and an availability
 * value, all held as strings.
 */
package com.selbelor.base.ggsync.entity;

import java.io.Serializable;

/**
 * 地区
 */
public class SyncAreaInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String areaCode;

	private String name;

	private String province;

	/**
	 * Matched by exact value in SyncAreaInfoExample.andParentEqualTo.
	 */
	private String parent;

	/**
	 * A String, not a boolean, so SyncAreaInfoExample compares it as text.
	 */
	private String isAvailable;

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	public String getIsAvailable() {
		return isAvailable;
	}

	public void setIsAvailable(String isAvailable) {
		this.isAvailable = isAvailable;
	}
}
