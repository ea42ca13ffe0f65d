/*
 * Holds one product record as a plain serializable bean: identity, supplier, category, pricing,
 * stock, publication and putway status, and audit stamps. It also has four child lists and one
 * catalog link, which stay empty until a caller sets them. Every getter returns the stored field
 * itself and every setter stores its argument unchanged, with no validation, defaults or copying,
 * so every field starts null and a list passed in stays shared. PurchaseProductExample builds
 * queries over the matching columns. PurchaseProductAttribute and PurchaseProductCatalog each have
 * their own productId field.
 */
package com.selbelor.base.product.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PurchaseProduct implements Serializable {

	/**
	 * Fixed at 1. Java serialization rejects a stream whose serialVersionUID differs, so changing
	 * this value makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String key that PurchaseProductExample.andIdIn matches against the ID column. It stays null
	 * until set, because nothing here generates it.
	 */
	private String id;

	private String approveCode;

	/**
	 * Compared by PurchaseProductExample.andApproveStatusEqualTo on APPROVE_STATUS. It is kept
	 * separate from approveCode, and no set of allowed values is enforced here.
	 */
	private String approveStatus;

	private String basicUnit;

	private String brandName;

	/**
	 * Audit stamps: createTime with createUserId and createUserName here, and updateTime with the
	 * update user fields further down. Nothing in the bean fills them, so they stay null unless a
	 * caller sets them.
	 */
	private Date createTime;

	private String createUserId;

	private String createUserName;

	/**
	 * Integer rather than boolean, so null is distinct from any flag value. The bean gives no
	 * meaning to particular numbers.
	 */
	private Integer isHot;

	private Integer isNew;

	/**
	 * Prices, stock, minimum purchase and weight use BigDecimal for exact decimals. Compare them
	 * with compareTo, because equals also compares scale and treats 2.0 and 2.00 as different.
	 */
	private BigDecimal marketPrice;

	/**
	 * PurchaseProductExample.andMaterialCodeLike passes its argument straight into a like
	 * condition, so a caller searching for codes containing ABC must supply "%ABC%" itself.
	 */
	private String materialCode;

	private String materialColour;

	private String materialSpecification;

	private String metaDescription;

	private String metaKeywords;

	private BigDecimal minimumPurchase;

	/**
	 * Null until set. getProductAttributeList hands back this same list, so adding to the returned
	 * list changes this product.
	 */
	private List<PurchaseProductAttribute> productAttributeList;

	/**
	 * The category is stored as code, id and name side by side, with no check that they agree.
	 * Queries filter on the id (andProductCategoryIdIn) and test the code for null
	 * (andProductCategoryCodeIsNull).
	 */
	private String productCategoryCode;

	private String productCategoryId;

	private String productCategoryName;

	private String productCode;

	/**
	 * PurchaseProductExample can match this value exactly, or require only that it is non-null;
	 * the second uses a condition that carries no value.
	 */
	private String productCodeWx;

	private String productDesc;

	private String productFlag;

	private String productImage;

	private List<PurchaseProductImage> productImageList;

	private String productName;

	/**
	 * Matched exactly by andProductNumberEqualTo. It is separate from productCode and
	 * productCodeWx, and the bean enforces no uniqueness.
	 */
	private String productNumber;

	private Integer productOrder;

	private String productOrigin;

	private BigDecimal productOriginPrice;

	private BigDecimal productPrice;

	private BigDecimal productStock;

	private String productSummary;

	/**
	 * Integer status paired with publicTime and filtered by andPublicStatusEqualTo. The bean does
	 * not update publicTime when the status changes.
	 */
	private Integer publicStatus;

	private Date publicTime;

	/**
	 * A single catalog link, unlike the other related objects, which are lists. Its own productId
	 * field is not checked against id here.
	 */
	private PurchaseProductCatalog purchaseProductCatalog;

	private List<PurchaseProductInventory> purchaseProductInventoryList;

	private List<PurchaseProductSpec> purchaseProductSpecList;

	/**
	 * Integer status paired with putwayTime and filtered by andPutwayStatusEqualTo. As with
	 * publicStatus, setting one does not touch the other.
	 */
	private Integer putwayStatus;

	private Date putwayTime;

	/**
	 * Supplier identity as code, id and name. PurchaseProductExample.andSupCompanyIdEqualTo
	 * restricts a query to one supplier by id.
	 */
	private String supCompanyCode;

	private String supCompanyId;

	private String supCompanyName;

	private Date updateTime;

	private String updateUserId;

	private String updateUserName;

	/**
	 * BigDecimal with no unit recorded here; basicUnit is a separate free-text field.
	 */
	private BigDecimal weight;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApproveCode() {
		return approveCode;
	}

	public void setApproveCode(String approveCode) {
		this.approveCode = approveCode;
	}

	public String getApproveStatus() {
		return approveStatus;
	}

	public void setApproveStatus(String approveStatus) {
		this.approveStatus = approveStatus;
	}

	public String getBasicUnit() {
		return basicUnit;
	}

	public void setBasicUnit(String basicUnit) {
		this.basicUnit = basicUnit;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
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

	public Integer getIsHot() {
		return isHot;
	}

	public void setIsHot(Integer isHot) {
		this.isHot = isHot;
	}

	public Integer getIsNew() {
		return isNew;
	}

	public void setIsNew(Integer isNew) {
		this.isNew = isNew;
	}

	public BigDecimal getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(BigDecimal marketPrice) {
		this.marketPrice = marketPrice;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialColour() {
		return materialColour;
	}

	public void setMaterialColour(String materialColour) {
		this.materialColour = materialColour;
	}

	public String getMaterialSpecification() {
		return materialSpecification;
	}

	public void setMaterialSpecification(String materialSpecification) {
		this.materialSpecification = materialSpecification;
	}

	public String getMetaDescription() {
		return metaDescription;
	}

	public void setMetaDescription(String metaDescription) {
		this.metaDescription = metaDescription;
	}

	public String getMetaKeywords() {
		return metaKeywords;
	}

	public void setMetaKeywords(String metaKeywords) {
		this.metaKeywords = metaKeywords;
	}

	public BigDecimal getMinimumPurchase() {
		return minimumPurchase;
	}

	public void setMinimumPurchase(BigDecimal minimumPurchase) {
		this.minimumPurchase = minimumPurchase;
	}

	public List<PurchaseProductAttribute> getProductAttributeList() {
		return productAttributeList;
	}

	public void setProductAttributeList(List<PurchaseProductAttribute> productAttributeList) {
		this.productAttributeList = productAttributeList;
	}

	public String getProductCategoryCode() {
		return productCategoryCode;
	}

	public void setProductCategoryCode(String productCategoryCode) {
		this.productCategoryCode = productCategoryCode;
	}

	public String getProductCategoryId() {
		return productCategoryId;
	}

	public void setProductCategoryId(String productCategoryId) {
		this.productCategoryId = productCategoryId;
	}

	public String getProductCategoryName() {
		return productCategoryName;
	}

	public void setProductCategoryName(String productCategoryName) {
		this.productCategoryName = productCategoryName;
	}

	public String getProductCode() {
		return productCode;
	}

	public void setProductCode(String productCode) {
		this.productCode = productCode;
	}

	public String getProductCodeWx() {
		return productCodeWx;
	}

	public void setProductCodeWx(String productCodeWx) {
		this.productCodeWx = productCodeWx;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}

	public String getProductFlag() {
		return productFlag;
	}

	public void setProductFlag(String productFlag) {
		this.productFlag = productFlag;
	}

	public String getProductImage() {
		return productImage;
	}

	public void setProductImage(String productImage) {
		this.productImage = productImage;
	}

	public List<PurchaseProductImage> getProductImageList() {
		return productImageList;
	}

	public void setProductImageList(List<PurchaseProductImage> productImageList) {
		this.productImageList = productImageList;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductNumber() {
		return productNumber;
	}

	public void setProductNumber(String productNumber) {
		this.productNumber = productNumber;
	}

	public Integer getProductOrder() {
		return productOrder;
	}

	public void setProductOrder(Integer productOrder) {
		this.productOrder = productOrder;
	}

	public String getProductOrigin() {
		return productOrigin;
	}

	public void setProductOrigin(String productOrigin) {
		this.productOrigin = productOrigin;
	}

	public BigDecimal getProductOriginPrice() {
		return productOriginPrice;
	}

	public void setProductOriginPrice(BigDecimal productOriginPrice) {
		this.productOriginPrice = productOriginPrice;
	}

	public BigDecimal getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(BigDecimal productPrice) {
		this.productPrice = productPrice;
	}

	public BigDecimal getProductStock() {
		return productStock;
	}

	public void setProductStock(BigDecimal productStock) {
		this.productStock = productStock;
	}

	public String getProductSummary() {
		return productSummary;
	}

	public void setProductSummary(String productSummary) {
		this.productSummary = productSummary;
	}

	public Integer getPublicStatus() {
		return publicStatus;
	}

	public void setPublicStatus(Integer publicStatus) {
		this.publicStatus = publicStatus;
	}

	public Date getPublicTime() {
		return publicTime;
	}

	public void setPublicTime(Date publicTime) {
		this.publicTime = publicTime;
	}

	public PurchaseProductCatalog getPurchaseProductCatalog() {
		return purchaseProductCatalog;
	}

	public void setPurchaseProductCatalog(PurchaseProductCatalog purchaseProductCatalog) {
		this.purchaseProductCatalog = purchaseProductCatalog;
	}

	public List<PurchaseProductInventory> getPurchaseProductInventoryList() {
		return purchaseProductInventoryList;
	}

	public void setPurchaseProductInventoryList(List<PurchaseProductInventory> purchaseProductInventoryList) {
		this.purchaseProductInventoryList = purchaseProductInventoryList;
	}

	public List<PurchaseProductSpec> getPurchaseProductSpecList() {
		return purchaseProductSpecList;
	}

	public void setPurchaseProductSpecList(List<PurchaseProductSpec> purchaseProductSpecList) {
		this.purchaseProductSpecList = purchaseProductSpecList;
	}

	public Integer getPutwayStatus() {
		return putwayStatus;
	}

	public void setPutwayStatus(Integer putwayStatus) {
		this.putwayStatus = putwayStatus;
	}

	public Date getPutwayTime() {
		return putwayTime;
	}

	public void setPutwayTime(Date putwayTime) {
		this.putwayTime = putwayTime;
	}

	public String getSupCompanyCode() {
		return supCompanyCode;
	}

	public void setSupCompanyCode(String supCompanyCode) {
		this.supCompanyCode = supCompanyCode;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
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

	public BigDecimal getWeight() {
		return weight;
	}

	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}
}
