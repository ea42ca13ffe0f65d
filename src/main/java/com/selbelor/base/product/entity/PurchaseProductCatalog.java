/*
 * Links one product to one purchase catalog. It repeats the product's id, code, name, description,
 * image and summary beside the catalog's id, code, name and type. PurchaseProduct holds one of
 * these. PurchaseProductCatalogExample filters on the product and catalog ids, the product code
 * and the catalog type.
 */
package com.selbelor.base.product.entity;

import java.io.Serializable;

public class PurchaseProductCatalog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * These are copies of product fields. Nothing here keeps them in step with the PurchaseProduct
	 * they describe, so they hold whatever was set.
	 */
	private String productCode;

	private String productDesc;

	/**
	 * Matched by andProductIdEqualTo and by andProductIdIn; the second looks up links for many
	 * products at once.
	 */
	private String productId;

	private String productImage;

	private String productName;

	private String productSummary;

	private String purchaseCatalogCode;

	private String purchaseCatalogId;

	private String purchaseCatalogName;

	/**
	 * Free string matched exactly by andPurchaseCatalogTypeEqualTo. The class defines no allowed
	 * values.
	 */
	private String purchaseCatalogType;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductImage() {
		return productImage;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductSummary() {
		return productSummary;
	}

	public void setProductSummary(String productSummary) {
		this.productSummary = productSummary;
	}

	public String getPurchaseCatalogCode() {
		return purchaseCatalogCode;
	}

	public void setPurchaseCatalogCode(String purchaseCatalogCode) {
		this.purchaseCatalogCode = purchaseCatalogCode;
	}

	public String getPurchaseCatalogId() {
		return purchaseCatalogId;
	}

	public void setPurchaseCatalogId(String purchaseCatalogId) {
		this.purchaseCatalogId = purchaseCatalogId;
	}

	public String getPurchaseCatalogName() {
		return purchaseCatalogName;
	}

	public void setPurchaseCatalogName(String purchaseCatalogName) {
		this.purchaseCatalogName = purchaseCatalogName;
	}

	public String getPurchaseCatalogType() {
		return purchaseCatalogType;
	}

	public void setPurchaseCatalogType(String purchaseCatalogType) {
		this.purchaseCatalogType = purchaseCatalogType;
	}
}
