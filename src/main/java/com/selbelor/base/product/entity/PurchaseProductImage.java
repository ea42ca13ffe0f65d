/*
 * Holds one image record tied to a product by productId, with a name, a source string, a creation
 * time and an integer position; it is a plain serializable bean whose setters store values as
 * given, without checks.
 */
package com.selbelor.base.product.entity;

import java.io.Serializable;
import java.util.Date;

public class PurchaseProductImage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private Date createTime;

	private String imageName;

	private String imageSrc;

	/**
	 * Boxed Integer, so it is null when no position was set; nothing in this class sorts by it.
	 */
	private Integer orderNumber;

	private String productId;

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

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageSrc() {
		return imageSrc;
	}

	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	public Integer getOrderNumber() {
		return orderNumber;
	}

	public void setOrderNumber(Integer orderNumber) {
		this.orderNumber = orderNumber;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
