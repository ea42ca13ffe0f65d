/*
 * Mutable, Serializable bean holding one order item's values: identifiers, initiator and
 * organization details, catalog and supplier fields, quantity, price, amount, status and a
 * creation time. Every field is private with a plain getter and setter, and no setter checks,
 * converts or derives anything, so any field may be null and no field is computed from another.
 */
package com.selbelor.base.product.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class PurchaseUserOrderItem implements Serializable {

	/**
	 * Pinned to 1L so Java serialization keeps the same stream version id when fields are added or
	 * removed; a different value makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * attribute1 to attribute5 are five loose string slots that this class gives no meaning or
	 * format; PurchaseUserOrderItemExample can filter attribute5 with an IN list.
	 */
	private String attribute1;

	private String attribute2;

	private String attribute3;

	private String attribute4;

	private String attribute5;

	private String createUserNickname;

	private String initiatorAccountSetId;

	private String initiatorAccountSetName;

	private String initiatorBusinessBook;

	private String initiatorCompanyCode;

	private String initiatorCompanyName;

	private String initiatorDeptCode;

	private String initiatorDeptName;

	private String initiatorEmpId;

	/**
	 * initiatorId is matched by equality in PurchaseUserOrderItemExample, while
	 * initiatorOrganizationId and initiatorAccountSetId are matched there with IN lists; the other
	 * initiator fields have no filter in that example.
	 */
	private String initiatorId;

	private String initiatorName;

	private String initiatorOrganizationId;

	private String initiatorOrganizationName;

	private String initiatorPhone;

	/**
	 * institutionsId can be filtered with an IN list in PurchaseUserOrderItemExample;
	 * institutionsName is only stored.
	 */
	private String institutionsId;

	private String institutionsName;

	/**
	 * Boxed Integer, so it can be null as well as any int; unboxing a null into an int throws a
	 * NullPointerException, and nothing here limits it to particular values.
	 */
	private Integer isDelete;

	private String materialSpecification;

	/**
	 * orderId and orderNo are stored separately and never checked against each other; the item
	 * example filters orderId by equality and orderNo by an IN list.
	 */
	private String orderId;

	private String orderNo;

	private String productCodeWx;

	/**
	 * BigDecimal keeps exact decimal counts, fractional ones included; equals() also compares
	 * scale, so 2 and 2.00 are unequal while compareTo returns 0.
	 */
	private BigDecimal productCount;

	private String productId;

	private String productInventoryId;

	/**
	 * Kept with whatever scale the caller supplies, so 2.5 and 2.50 hold the same amount but do
	 * not compare equal with equals().
	 */
	private BigDecimal productPrice;

	private String purchaseCatalogCode;

	private String purchaseCatalogId;

	private String purchaseCatalogName;

	private String purchaseCatalogType;

	private String receivingAddress;

	/**
	 * Free text; no set of allowed values is enforced here.
	 */
	private String status;

	private String supCompanyCode;

	private String supCompanyId;

	private String supCompanyName;

	/**
	 * Set on its own; nothing here multiplies productCount by productPrice, so with a count of 3
	 * and a price of 2.50 this still holds whatever was last set, or null.
	 */
	private BigDecimal totalAmount;

	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAttribute1() {
		return attribute1;
	}

	public void setAttribute1(String attribute1) {
		this.attribute1 = attribute1;
	}

	public String getAttribute2() {
		return attribute2;
	}

	public void setAttribute2(String attribute2) {
		this.attribute2 = attribute2;
	}

	public String getAttribute3() {
		return attribute3;
	}

	public void setAttribute3(String attribute3) {
		this.attribute3 = attribute3;
	}

	public String getAttribute4() {
		return attribute4;
	}

	public void setAttribute4(String attribute4) {
		this.attribute4 = attribute4;
	}

	public String getAttribute5() {
		return attribute5;
	}

	public void setAttribute5(String attribute5) {
		this.attribute5 = attribute5;
	}

	public String getCreateUserNickname() {
		return createUserNickname;
	}

	public void setCreateUserNickname(String createUserNickname) {
		this.createUserNickname = createUserNickname;
	}

	public String getInitiatorAccountSetId() {
		return initiatorAccountSetId;
	}

	public void setInitiatorAccountSetId(String initiatorAccountSetId) {
		this.initiatorAccountSetId = initiatorAccountSetId;
	}

	public String getInitiatorAccountSetName() {
		return initiatorAccountSetName;
	}

	public void setInitiatorAccountSetName(String initiatorAccountSetName) {
		this.initiatorAccountSetName = initiatorAccountSetName;
	}

	public String getInitiatorBusinessBook() {
		return initiatorBusinessBook;
	}

	public void setInitiatorBusinessBook(String initiatorBusinessBook) {
		this.initiatorBusinessBook = initiatorBusinessBook;
	}

	public String getInitiatorCompanyCode() {
		return initiatorCompanyCode;
	}

	public void setInitiatorCompanyCode(String initiatorCompanyCode) {
		this.initiatorCompanyCode = initiatorCompanyCode;
	}

	public String getInitiatorCompanyName() {
		return initiatorCompanyName;
	}

	public void setInitiatorCompanyName(String initiatorCompanyName) {
		this.initiatorCompanyName = initiatorCompanyName;
	}

	public String getInitiatorDeptCode() {
		return initiatorDeptCode;
	}

	public void setInitiatorDeptCode(String initiatorDeptCode) {
		this.initiatorDeptCode = initiatorDeptCode;
	}

	public String getInitiatorDeptName() {
		return initiatorDeptName;
	}

	public void setInitiatorDeptName(String initiatorDeptName) {
		this.initiatorDeptName = initiatorDeptName;
	}

	public String getInitiatorEmpId() {
		return initiatorEmpId;
	}

	public void setInitiatorEmpId(String initiatorEmpId) {
		this.initiatorEmpId = initiatorEmpId;
	}

	public String getInitiatorId() {
		return initiatorId;
	}

	public void setInitiatorId(String initiatorId) {
		this.initiatorId = initiatorId;
	}

	public String getInitiatorName() {
		return initiatorName;
	}

	public void setInitiatorName(String initiatorName) {
		this.initiatorName = initiatorName;
	}

	public String getInitiatorOrganizationId() {
		return initiatorOrganizationId;
	}

	public void setInitiatorOrganizationId(String initiatorOrganizationId) {
		this.initiatorOrganizationId = initiatorOrganizationId;
	}

	public String getInitiatorOrganizationName() {
		return initiatorOrganizationName;
	}

	public void setInitiatorOrganizationName(String initiatorOrganizationName) {
		this.initiatorOrganizationName = initiatorOrganizationName;
	}

	public String getInitiatorPhone() {
		return initiatorPhone;
	}

	public void setInitiatorPhone(String initiatorPhone) {
		this.initiatorPhone = initiatorPhone;
	}

	public String getInstitutionsId() {
		return institutionsId;
	}

	public void setInstitutionsId(String institutionsId) {
		this.institutionsId = institutionsId;
	}

	public String getInstitutionsName() {
		return institutionsName;
	}

	public void setInstitutionsName(String institutionsName) {
		this.institutionsName = institutionsName;
	}

	public Integer getIsDelete() {
		return isDelete;
	}

	public void setIsDelete(Integer isDelete) {
		this.isDelete = isDelete;
	}

	public String getMaterialSpecification() {
		return materialSpecification;
	}

	public void setMaterialSpecification(String materialSpecification) {
		this.materialSpecification = materialSpecification;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getProductCodeWx() {
		return productCodeWx;
	}

	public void setProductCodeWx(String productCodeWx) {
		this.productCodeWx = productCodeWx;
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

	public String getReceivingAddress() {
		return receivingAddress;
	}

	public void setReceivingAddress(String receivingAddress) {
		this.receivingAddress = receivingAddress;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	/**
	 * Returns the stored Date object itself, and the setter keeps the caller's reference, so
	 * mutating either Date changes this bean's createTime.
	 */
	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
