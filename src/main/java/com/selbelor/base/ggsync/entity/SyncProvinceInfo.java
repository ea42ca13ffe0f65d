/*
 * Serializable bean for a province: its code, its name and the nested list of SyncAreaInfo entries
 * under it.
 */
package com.selbelor.base.ggsync.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 省份
 */
public class SyncProvinceInfo implements Serializable {

	/**
	 * Fixed at 1L for serialization compatibility.
	 */
	private static final long serialVersionUID = 1L;

	private String province;

	private String name;

	/**
	 * Holds whatever list is set; it stays null until setCityList is called.
	 */
	private List<SyncAreaInfo> cityList;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<SyncAreaInfo> getCityList() {
		return cityList;
	}

	public void setCityList(List<SyncAreaInfo> cityList) {
		this.cityList = cityList;
	}
}
