/*
 * Holds one cart line recorded against its creating user: the product and inventory entry it
 * points at, a count and a price, a material specification string, an enable flag, supCompanyId,
 * and who created and last updated it and when. It is a serializable bean with no derived fields;
 * values pass through the setters unchanged.
 */
package com.selbelor.base.product.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PurchaseUserCart implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Date createTime;

	/**
	 * Creator id; the cart example filters on it by equality.
	 */
	private String createUserId;

	private String createUserName;

	/**
	 * A String here, while the inventory and spec records use Integer for isEnable; code that
	 * compares this flag must use the String form.
	 */
	private String isEnable;

	private String materialSpecification;

	/**
	 * A BigDecimal count, so fractional quantities can be represented; the setter accepts any
	 * value, including zero or a negative one.
	 */
	private BigDecimal productCount;

	private String productId;

	private String productInventoryId;

	/**
	 * Stored per cart line as given; it is not read from the inventory entry referenced by
	 * productInventoryId.
	 */
	private BigDecimal productPrice;

	private String supCompanyId;

	/**
	 * Nullable; nothing in this class sets it automatically when another field changes.
	 */
	private Date updateTime;

	private String updateUserId;

	private String updateUserName;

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

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public String getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(String isEnable) {
		this.isEnable = isEnable;
	}

	public String getMaterialSpecification() {
		return materialSpecification;
	}

	public void setMaterialSpecification(String materialSpecification) {
		this.materialSpecification = materialSpecification;
	}

	public BigDecimal getProductCount() {
		return productCount;
	}

	public void setProductCount(BigDecimal productCount) {
		this.productCount = productCount;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductInventoryId() {
		return productInventoryId;
	}

	public void setProductInventoryId(String productInventoryId) {
		this.productInventoryId = productInventoryId;
	}

	public BigDecimal getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(BigDecimal productPrice) {
		this.productPrice = productPrice;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(String updateUserId) {
		this.updateUserId = updateUserId;
	}

	public String getUpdateUserName() {
		return updateUserName;
	}

	public void setUpdateUserName(String updateUserName) {
		this.updateUserName = updateUserName;
	}
}
