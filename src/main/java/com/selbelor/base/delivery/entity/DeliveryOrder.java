/*
 * Serializable data holder for a delivery order header: every field has a getter and setter that
 * store and return the value as given, with no validation, defaults or copying. The child lists
 * for items, files and packages are held by reference, so changing a returned list changes this
 * object. SendCommand reads id, deliveryStatus and deliveryOrderNo from stored orders and builds
 * partial instances carrying only id, deliveryStatus, sendTime and lastUpdateTime.
 */
package com.selbelor.base.delivery.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class DeliveryOrder implements Serializable {

	/**
	 * An explicit UID keeps deserialization from failing only because a computed default would
	 * shift when members change; raise it only to reject old serialized forms.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * SendCommand treats a missing or blank id as an unsaved order and creates it first; the id
	 * then selects the order's items through andDeliveryOrderIdEqualTo.
	 */
	private String id;

	private String accountCode;

	private String accountSetId;

	private String accountSetName;

	private String car;

	private String companyCode;

	private String companyId;

	private String companyName;

	/**
	 * The Date fields keep the caller's mutable java.util.Date instance, so changing that instance
	 * afterwards changes this object too.
	 */
	private Date createTime;

	private String dataSource;

	/**
	 * Child lists stay null until set, so code iterating them must handle null.
	 */
	private List<DeliveryOrderFile> deliveryOrderFiles;

	/**
	 * Shown in SendCommand's refusal message when the stored order is no longer unsent.
	 */
	private String deliveryOrderNo;

	private List<DeliveryPackage> deliveryPackageLists;

	/**
	 * Holds a DeliveryStatusEnum value; SendCommand accepts only UN_SENT here before writing
	 * ONWAY, and a null never matches UN_SENT.
	 */
	private Integer deliveryStatus;

	private String departId;

	private String departName;

	private String driverName;

	private String expressCompany;

	private String expressNumber;

	private String factoryCode;

	private String factoryName;

	private Date gateScanTime;

	private String idCard;

	private String inTheOrganizationId;

	private String inTheOrganizationName;

	private String institutionsId;

	private String institutionsName;

	private String invoiceNo;

	/**
	 * Nullable with no default; a freshly built instance, such as SendCommand's partial update
	 * object, leaves it null.
	 */
	private Integer isEnable;

	/**
	 * SendCommand does not read this list; it updates stored items by header id, so edits made to
	 * these item objects are not carried by that command.
	 */
	private List<DeliveryOrderItem> items;

	/**
	 * jdDeliveryState, jdDeliveryStatus and jdOrderState are three independent nullable Integers;
	 * nothing in this class ties them to each other or to deliveryStatus.
	 */
	private Integer jdDeliveryState;

	private Integer jdDeliveryStatus;

	private Integer jdOrderState;

	/**
	 * SendCommand sets this and sendTime from one Date, so after a send both hold the same
	 * instant.
	 */
	private Date lastUpdateTime;

	private String lastUpdateUser;

	private String projectId;

	private String purCompanyCode;

	private String purCompanyId;

	private String purCompanyName;

	private String purUserId;

	private String purUserName;

	private String purchaseOrderId;

	private String purchaseOrderNo;

	private String qixinStatus;

	/**
	 * The only BigDecimal here; compare it with compareTo rather than equals, because equals also
	 * compares scale, so 2.0 and 2.00 are not equal.
	 */
	private BigDecimal receiptQuantity;

	private Date receiveDate;

	private Date sendTime;

	private String shopOrderNo;

	private String totalGroupId;

	private String totalGroupName;

	private String type;

	private String userId;

	private String userName;

	private String voucherType;

	public String getId() {
		return id;
	}

	/**
	 * Stored as given with no trimming, so a whitespace-only id stays blank for SendCommand's
	 * check.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getAccountCode() {
		return accountCode;
	}

	public void setAccountCode(String accountCode) {
		this.accountCode = accountCode;
	}

	public String getAccountSetId() {
		return accountSetId;
	}

	public void setAccountSetId(String accountSetId) {
		this.accountSetId = accountSetId;
	}

	public String getAccountSetName() {
		return accountSetName;
	}

	public void setAccountSetName(String accountSetName) {
		this.accountSetName = accountSetName;
	}

	public String getCar() {
		return car;
	}

	public void setCar(String car) {
		this.car = car;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public List<DeliveryOrderFile> getDeliveryOrderFiles() {
		return deliveryOrderFiles;
	}

	public void setDeliveryOrderFiles(List<DeliveryOrderFile> deliveryOrderFiles) {
		this.deliveryOrderFiles = deliveryOrderFiles;
	}

	public String getDeliveryOrderNo() {
		return deliveryOrderNo;
	}

	public void setDeliveryOrderNo(String deliveryOrderNo) {
		this.deliveryOrderNo = deliveryOrderNo;
	}

	public List<DeliveryPackage> getDeliveryPackageLists() {
		return deliveryPackageLists;
	}

	/**
	 * Keeps the passed list itself; passing null makes getDeliveryPackageLists return null.
	 */
	public void setDeliveryPackageLists(List<DeliveryPackage> deliveryPackageLists) {
		this.deliveryPackageLists = deliveryPackageLists;
	}

	public Integer getDeliveryStatus() {
		return deliveryStatus;
	}

	/**
	 * No check against DeliveryStatusEnum; any Integer, or null, is accepted.
	 */
	public void setDeliveryStatus(Integer deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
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

	public String getDriverName() {
		return driverName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

	public String getExpressCompany() {
		return expressCompany;
	}

	public void setExpressCompany(String expressCompany) {
		this.expressCompany = expressCompany;
	}

	public String getExpressNumber() {
		return expressNumber;
	}

	public void setExpressNumber(String expressNumber) {
		this.expressNumber = expressNumber;
	}

	public String getFactoryCode() {
		return factoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		this.factoryCode = factoryCode;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public Date getGateScanTime() {
		return gateScanTime;
	}

	public void setGateScanTime(Date gateScanTime) {
		this.gateScanTime = gateScanTime;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public String getInTheOrganizationId() {
		return inTheOrganizationId;
	}

	public void setInTheOrganizationId(String inTheOrganizationId) {
		this.inTheOrganizationId = inTheOrganizationId;
	}

	public String getInTheOrganizationName() {
		return inTheOrganizationName;
	}

	public void setInTheOrganizationName(String inTheOrganizationName) {
		this.inTheOrganizationName = inTheOrganizationName;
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

	public String getInvoiceNo() {
		return invoiceNo;
	}

	public void setInvoiceNo(String invoiceNo) {
		this.invoiceNo = invoiceNo;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public List<DeliveryOrderItem> getItems() {
		return items;
	}

	/**
	 * Keeps the passed list itself, so later changes to the caller's list show through getItems.
	 */
	public void setItems(List<DeliveryOrderItem> items) {
		this.items = items;
	}

	public Integer getJdDeliveryState() {
		return jdDeliveryState;
	}

	public void setJdDeliveryState(Integer jdDeliveryState) {
		this.jdDeliveryState = jdDeliveryState;
	}

	public Integer getJdDeliveryStatus() {
		return jdDeliveryStatus;
	}

	public void setJdDeliveryStatus(Integer jdDeliveryStatus) {
		this.jdDeliveryStatus = jdDeliveryStatus;
	}

	public Integer getJdOrderState() {
		return jdOrderState;
	}

	public void setJdOrderState(Integer jdOrderState) {
		this.jdOrderState = jdOrderState;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getLastUpdateUser() {
		return lastUpdateUser;
	}

	public void setLastUpdateUser(String lastUpdateUser) {
		this.lastUpdateUser = lastUpdateUser;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getPurCompanyCode() {
		return purCompanyCode;
	}

	public void setPurCompanyCode(String purCompanyCode) {
		this.purCompanyCode = purCompanyCode;
	}

	public String getPurCompanyId() {
		return purCompanyId;
	}

	public void setPurCompanyId(String purCompanyId) {
		this.purCompanyId = purCompanyId;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getPurUserId() {
		return purUserId;
	}

	public void setPurUserId(String purUserId) {
		this.purUserId = purUserId;
	}

	public String getPurUserName() {
		return purUserName;
	}

	public void setPurUserName(String purUserName) {
		this.purUserName = purUserName;
	}

	public String getPurchaseOrderId() {
		return purchaseOrderId;
	}

	public void setPurchaseOrderId(String purchaseOrderId) {
		this.purchaseOrderId = purchaseOrderId;
	}

	public String getPurchaseOrderNo() {
		return purchaseOrderNo;
	}

	public void setPurchaseOrderNo(String purchaseOrderNo) {
		this.purchaseOrderNo = purchaseOrderNo;
	}

	public String getQixinStatus() {
		return qixinStatus;
	}

	public void setQixinStatus(String qixinStatus) {
		this.qixinStatus = qixinStatus;
	}

	public BigDecimal getReceiptQuantity() {
		return receiptQuantity;
	}

	/**
	 * Stored as given: no scale, rounding or sign rule is applied, so null or negative quantities
	 * are kept.
	 */
	public void setReceiptQuantity(BigDecimal receiptQuantity) {
		this.receiptQuantity = receiptQuantity;
	}

	public Date getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getShopOrderNo() {
		return shopOrderNo;
	}

	public void setShopOrderNo(String shopOrderNo) {
		this.shopOrderNo = shopOrderNo;
	}

	public String getTotalGroupId() {
		return totalGroupId;
	}

	public void setTotalGroupId(String totalGroupId) {
		this.totalGroupId = totalGroupId;
	}

	public String getTotalGroupName() {
		return totalGroupName;
	}

	public void setTotalGroupName(String totalGroupName) {
		this.totalGroupName = totalGroupName;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(String voucherType) {
		this.voucherType = voucherType;
	}
}
