/*
 * Holds one attribute row for a product: a name, its values as a single string, an enable flag,
 * and the product and supplier ids it belongs to. PurchaseProductAttributeExample queries these
 * rows on PRODUCT_ID and IS_ENABLE.
 */
package com.selbelor.base.product.entity;

import java.io.Serializable;
import java.util.Date;

public class PurchaseProductAttribute implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String attributeName;

	/**
	 * The name is plural but the type is one String, and this class imposes no format for holding
	 * several values.
	 */
	private String attributeValues;

	private Date createTime;

	/**
	 * Integer, so null differs from every flag value. andIsEnableEqualTo filters on it.
	 */
	private Integer isEnable;

	private String productId;

	private String supCompanyId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAttributeName() {
		return attributeName;
	}

	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	public String getAttributeValues() {
		return attributeValues;
	}

	public void setAttributeValues(String attributeValues) {
		this.attributeValues = attributeValues;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}
}
