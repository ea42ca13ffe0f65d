/*
 * A serializable bean for one purchasing information record, tied to an inquiry order by
 * purOrderId. It holds the category, condition type, purchasing organization, purchasing group and
 * factory code, all as strings, with no checks in the getters or setters.
 */
package com.selbelor.base.inquiry.entity;

import java.io.Serializable;

/**
 * 采购信息记录：询价单定价后写入 SAP 价格所需的信息分类、条件类型、采购组织、采购组和工厂
 */
public class InformationRecord implements Serializable {

	/**
	 * A fixed version id stops Java serialization from computing one from the class shape, which
	 * would change whenever a member changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * The link to the inquiry order. InformationRecordExample filters on this field through the
	 * PUR_ORDER_ID column.
	 */
	private String purOrderId;

	private String informationRecordCategory;

	private String conditionalType;

	private String purchaseOrganization;

	private String purchasingGroup;

	private String factoryCode;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPurOrderId() {
		return purOrderId;
	}

	public void setPurOrderId(String purOrderId) {
		this.purOrderId = purOrderId;
	}

	public String getInformationRecordCategory() {
		return informationRecordCategory;
	}

	public void setInformationRecordCategory(String informationRecordCategory) {
		this.informationRecordCategory = informationRecordCategory;
	}

	public String getConditionalType() {
		return conditionalType;
	}

	public void setConditionalType(String conditionalType) {
		this.conditionalType = conditionalType;
	}

	public String getPurchaseOrganization() {
		return purchaseOrganization;
	}

	public void setPurchaseOrganization(String purchaseOrganization) {
		this.purchaseOrganization = purchaseOrganization;
	}

	public String getPurchasingGroup() {
		return purchasingGroup;
	}

	public void setPurchasingGroup(String purchasingGroup) {
		this.purchasingGroup = purchasingGroup;
	}

	public String getFactoryCode() {
		return factoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		this.factoryCode = factoryCode;
	}
}
