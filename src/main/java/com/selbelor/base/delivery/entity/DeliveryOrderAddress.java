/*
 * Serializable data holder for a delivery address record: every field has a getter and setter that
 * store and return the value unchanged, with no validation or copying. DeliveryOrderAddressExample
 * filters on several of these fields, including address, addressType, createrId, departId,
 * institutionsId, id and isEnble.
 */
package com.selbelor.base.delivery.entity;

import java.io.Serializable;
import java.util.Date;

public class DeliveryOrderAddress implements Serializable {

	/**
	 * A fixed UID keeps serialized instances readable after compatible member changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String accountSetId;

	private String address;

	private String addressType;

	private String consignee;

	private String consigneeId;

	/**
	 * createTime and updateTime keep the caller's Date instance rather than a copy.
	 */
	private Date createTime;

	/**
	 * creater and createrId are separate Strings; only createrId has a criterion in
	 * DeliveryOrderAddressExample.
	 */
	private String creater;

	private String createrId;

	private String departId;

	private String departName;

	private String institutionsId;

	/**
	 * The isEnble spelling matches the example's "IS_ENBLE =" criterion and its "isEnble" property
	 * name; renaming one side alone breaks that pairing.
	 */
	private Integer isEnble;

	private String purCompanyCode;

	private String purCompanyName;

	private String purchasePhone;

	/**
	 * updataUser and updateTime are set independently; nothing here updates one when the other
	 * changes.
	 */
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

	public String getDepartName() {
		return departName;
	}

	public void setDepartName(String departName) {
		this.departName = departName;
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

	/**
	 * Stored as given, null included; andIsEnbleEqualTo rejects null, so filtering on this field
	 * needs a concrete value.
	 */
	public void setIsEnble(Integer isEnble) {
		this.isEnble = isEnble;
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

	public String getUpdataUser() {
		return updataUser;
	}

	public void setUpdataUser(String updataUser) {
		this.updataUser = updataUser;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
