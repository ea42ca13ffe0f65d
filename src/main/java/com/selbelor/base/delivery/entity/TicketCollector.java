/*
 * Holds one TicketCollector record as a plain serializable bean. Its fields cover an address with
 * a paired name and id string for each region level, a consignee, creator and update data, company
 * and institution keys, and an enable flag. Each getter returns the field as stored and each
 * setter overwrites it, with no checks, defaults or derived values, so all fields start null.
 */
package com.selbelor.base.delivery.entity;

import java.io.Serializable;
import java.util.Date;

public class TicketCollector implements Serializable {

	/**
	 * Kept at 1L; changing it makes instances serialized under the old value unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String accountSetId;

	private String address;

	/**
	 * TicketCollectorExample filters this field with an equality condition on ADDRESS_TYPE.
	 */
	private String addressType;

	/**
	 * The region name and its id are separate strings, and setting one never updates the other;
	 * province, county and town work the same way, so callers must keep each pair in step.
	 */
	private String city;

	private String cityId;

	private String consignee;

	private String consigneeId;

	private String county;

	private String countyId;

	/**
	 * Not filled automatically; like updateTime, it stays null until a caller sets it.
	 */
	private Date createTime;

	private String creater;

	private String createrId;

	private String departId;

	/**
	 * TicketCollectorExample can filter this field by a single value or by a list.
	 */
	private String institutionsId;

	/**
	 * An Integer with no default, so an unset flag is null; andIsEnbleEqualTo(null) throws rather
	 * than adding a condition.
	 */
	private Integer isEnble;

	private String province;

	private String provinceId;

	private String purCompanyCode;

	private String purCompanyName;

	private String purchasePhone;

	private String town;

	private String townId;

	private String updataUser;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAccountSetId() {
		return accountSetId;
	}

	public void setAccountSetId(String accountSetId) {
		this.accountSetId = accountSetId;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddressType() {
		return addressType;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getConsigneeId() {
		return consigneeId;
	}

	public void setConsigneeId(String consigneeId) {
		this.consigneeId = consigneeId;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getCountyId() {
		return countyId;
	}

	public void setCountyId(String countyId) {
		this.countyId = countyId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	public String getDepartId() {
		return departId;
	}

	public void setDepartId(String departId) {
		this.departId = departId;
	}

	public String getInstitutionsId() {
		return institutionsId;
	}

	public void setInstitutionsId(String institutionsId) {
		this.institutionsId = institutionsId;
	}

	public Integer getIsEnble() {
		return isEnble;
	}

	public void setIsEnble(Integer isEnble) {
		this.isEnble = isEnble;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getPurCompanyCode() {
		return purCompanyCode;
	}

	public void setPurCompanyCode(String purCompanyCode) {
		this.purCompanyCode = purCompanyCode;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getPurchasePhone() {
		return purchasePhone;
	}

	public void setPurchasePhone(String purchasePhone) {
		this.purchasePhone = purchasePhone;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getTownId() {
		return townId;
	}

	public void setTownId(String townId) {
		this.townId = townId;
	}

	public String getUpdataUser() {
		return updataUser;
	}

	public void setUpdataUser(String updataUser) {
		this.updataUser = updataUser;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	/**
	 * Only stores the Date given; no setter here touches updateTime or createTime as a side
	 * effect.
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
