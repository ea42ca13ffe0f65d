/*
 * Holds one specification of a product, referenced through productId, with a name, a values
 * string, a URL, an Integer enable flag, and creation and update times. It is a serializable bean
 * whose setters store values unchanged.
 */
package com.selbelor.base.product.entity;

import java.io.Serializable;
import java.util.Date;

public class PurchaseProductSpec implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * String key; the spec example can select several of these with an ID in list.
	 */
	private String id;

	private Date createTime;

	/**
	 * Nullable Integer; the spec example matches it by equality.
	 */
	private Integer isEnable;

	private String productId;

	private String productUrl;

	private String specificationName;

	/**
	 * Kept as one String; this class does not split or validate the values it holds.
	 */
	private String specificationValues;

	private Date updateTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getSpecificationName() {
		return specificationName;
	}

	public void setSpecificationName(String specificationName) {
		this.specificationName = specificationName;
	}

	public String getSpecificationValues() {
		return specificationValues;
	}

	public void setSpecificationValues(String specificationValues) {
		this.specificationValues = specificationValues;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
