/*
 * Serializable bean for a purchase order header: identifiers and numbers from several sources, the
 * buying and supplying companies with their users, organisation and department, money fields,
 * status and refusal flags, timestamps, and the list of PurchaseOrderItem lines. Each field is
 * private, with a getter and setter that store and return the reference as is, without validation,
 * defaults or derived values, so every field starts null and may stay null. Status-like fields are
 * held as Integer or String codes whose allowed values are not defined in this class.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 采购订单头
 */
public class PurchaseOrder implements Serializable {

	/**
	 * Kept at 1L so serialised copies stay readable after compatible changes such as adding a
	 * field; changing the value makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String key of the header; nothing here generates it, so it stays null until set.
	 */
	private String id;

	private String accountCode;

	/**
	 * Each id/name pair in this class, such as accountSetId and accountSetName or departId and
	 * departName, is set through separate setters, and nothing keeps the name in step with the id.
	 */
	private String accountSetId;

	private String accountSetName;

	private String bepVoucherNo;

	/**
	 * java.util.Date is mutable and the getter returns the stored instance, so a caller who
	 * changes the returned Date changes this order; the same holds for orderDate, sendTime,
	 * lastUpdateTime and replyTime.
	 */
	private Date createTime;

	/**
	 * Plain String code; no code here ties it to exchangeRate or to the totals.
	 */
	private String currency;

	private String dataSource;

	private String departId;

	private String departName;

	/**
	 * Exact BigDecimal rate; this class performs no arithmetic with it.
	 */
	private BigDecimal exchangeRate;

	private String expensesApplyNo;

	private String inTheOrganizationId;

	private String inTheOrganizationName;

	private String institutionsId;

	private String institutionsName;

	/**
	 * The order's lines, held directly: setItems keeps the given list reference and getItems
	 * returns it, so adding to the returned list changes this order. The field is null until set,
	 * not an empty list.
	 */
	private List<PurchaseOrderItem> items;

	private Date orderDate;

	/**
	 * Held apart from id; this class does not enforce uniqueness of the number.
	 */
	private String orderNo;

	/**
	 * Integer wrapper, so null means not set, and unboxing a null into an int throws
	 * NullPointerException; the same applies to orderStatus, auditStatus, deliveryStatus, isEnable
	 * and the three isRefuse fields.
	 */
	private Integer orderSendStatus;

	private Integer orderStatus;

	/**
	 * Stored, not computed: it is not summed from items here and is independent of taxTotalPrice.
	 */
	private BigDecimal orderTotal;

	private String orderType;

	private String purCompanyId;

	private String purCompanyName;

	/**
	 * One of several codes for the buying company; purCompanySapCode has its own field, and
	 * nothing here maps one code to the other.
	 */
	private String purCompanySrmCode;

	private String purPlanerId;

	private String purPlanerName;

	private String purPlanerWorkNum;

	private String purUserId;

	private String purUserName;

	private String purchaseApplyNo;

	/**
	 * One of several reference numbers on the header, along with bepVoucherNo, shopOrderNo,
	 * purchaseApplyNo and expensesApplyNo; each is stored separately and none is derived from
	 * orderNo.
	 */
	private String qixinOrderNo;

	/**
	 * Held as a String, like freeFlag and isAudit, while the other flags are Integer; compare its
	 * values with equals, since two equal Strings need not be the same object.
	 */
	private String returnFlag;

	private Date sendTime;

	private String shopOrderNo;

	private String supCompanyId;

	private String supCompanyName;

	private String supCompanySrmCode;

	private String supUserId;

	private String supUserName;

	private String supplierFax;

	private String supplierPerson;

	private String supplierTel;

	private String totalGroupId;

	private String totalGroupName;

	private String userId;

	private String userName;

	private Integer auditStatus;

	private String contractNumber;

	private String createUser;

	private Integer deliveryStatus;

	private String freeFlag;

	/**
	 * A String despite the is prefix, so the accessor is getIsAudit and JavaBeans-style tools see
	 * a property named isAudit.
	 */
	private String isAudit;

	/**
	 * An Integer code rather than a Boolean; this class gives particular numbers no meaning, so
	 * the code that sets and reads it must agree on the values.
	 */
	private Integer isRefuseDeliveredDate;

	private Integer isRefusePrice;

	private Integer isRefuseQuantity;

	/**
	 * Not touched by the other setters; it changes only when setLastUpdateTime is called.
	 */
	private Date lastUpdateTime;

	private String projectId;

	private Date replyTime;

	private String supCompanyShortName;

	private String supRemark;

	private BigDecimal taxTotalPrice;

	/**
	 * Integer flag read through getIsEnable; null is possible and distinct from every number.
	 */
	private Integer isEnable;

	private String purCompanySapCode;

	public String getId() {
		return id;
	}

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

	public String getBepVoucherNo() {
		return bepVoucherNo;
	}

	public void setBepVoucherNo(String bepVoucherNo) {
		this.bepVoucherNo = bepVoucherNo;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Keeps the caller's Date object, so later changes the caller makes to it show up in this
	 * order.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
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

	public BigDecimal getExchangeRate() {
		return exchangeRate;
	}

	/**
	 * Any scale or sign is accepted; 7.1 and 7.10 are both stored as given and compare equal only
	 * with compareTo.
	 */
	public void setExchangeRate(BigDecimal exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getExpensesApplyNo() {
		return expensesApplyNo;
	}

	public void setExpensesApplyNo(String expensesApplyNo) {
		this.expensesApplyNo = expensesApplyNo;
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

	public List<PurchaseOrderItem> getItems() {
		return items;
	}

	/**
	 * Replaces the reference only: lines already held are not merged, and passing null removes
	 * them.
	 */
	public void setItems(List<PurchaseOrderItem> items) {
		this.items = items;
	}

	public Date getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public Integer getOrderSendStatus() {
		return orderSendStatus;
	}

	/**
	 * Accepts any Integer or null; no transition between statuses is checked here.
	 */
	public void setOrderSendStatus(Integer orderSendStatus) {
		this.orderSendStatus = orderSendStatus;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public BigDecimal getOrderTotal() {
		return orderTotal;
	}

	/**
	 * Stores the value unchanged; setting items does not update it, and setting it does not touch
	 * items.
	 */
	public void setOrderTotal(BigDecimal orderTotal) {
		this.orderTotal = orderTotal;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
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

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
	}

	public String getPurPlanerId() {
		return purPlanerId;
	}

	public void setPurPlanerId(String purPlanerId) {
		this.purPlanerId = purPlanerId;
	}

	public String getPurPlanerName() {
		return purPlanerName;
	}

	public void setPurPlanerName(String purPlanerName) {
		this.purPlanerName = purPlanerName;
	}

	public String getPurPlanerWorkNum() {
		return purPlanerWorkNum;
	}

	public void setPurPlanerWorkNum(String purPlanerWorkNum) {
		this.purPlanerWorkNum = purPlanerWorkNum;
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

	public String getPurchaseApplyNo() {
		return purchaseApplyNo;
	}

	public void setPurchaseApplyNo(String purchaseApplyNo) {
		this.purchaseApplyNo = purchaseApplyNo;
	}

	public String getQixinOrderNo() {
		return qixinOrderNo;
	}

	public void setQixinOrderNo(String qixinOrderNo) {
		this.qixinOrderNo = qixinOrderNo;
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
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

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}

	public String getSupUserId() {
		return supUserId;
	}

	public void setSupUserId(String supUserId) {
		this.supUserId = supUserId;
	}

	public String getSupUserName() {
		return supUserName;
	}

	public void setSupUserName(String supUserName) {
		this.supUserName = supUserName;
	}

	public String getSupplierFax() {
		return supplierFax;
	}

	public void setSupplierFax(String supplierFax) {
		this.supplierFax = supplierFax;
	}

	public String getSupplierPerson() {
		return supplierPerson;
	}

	public void setSupplierPerson(String supplierPerson) {
		this.supplierPerson = supplierPerson;
	}

	public String getSupplierTel() {
		return supplierTel;
	}

	public void setSupplierTel(String supplierTel) {
		this.supplierTel = supplierTel;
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

	public Integer getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(Integer auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getContractNumber() {
		return contractNumber;
	}

	public void setContractNumber(String contractNumber) {
		this.contractNumber = contractNumber;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}

	public Integer getDeliveryStatus() {
		return deliveryStatus;
	}

	public void setDeliveryStatus(Integer deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	public String getFreeFlag() {
		return freeFlag;
	}

	public void setFreeFlag(String freeFlag) {
		this.freeFlag = freeFlag;
	}

	public String getIsAudit() {
		return isAudit;
	}

	public void setIsAudit(String isAudit) {
		this.isAudit = isAudit;
	}

	public Integer getIsRefuseDeliveredDate() {
		return isRefuseDeliveredDate;
	}

	public void setIsRefuseDeliveredDate(Integer isRefuseDeliveredDate) {
		this.isRefuseDeliveredDate = isRefuseDeliveredDate;
	}

	public Integer getIsRefusePrice() {
		return isRefusePrice;
	}

	public void setIsRefusePrice(Integer isRefusePrice) {
		this.isRefusePrice = isRefusePrice;
	}

	public Integer getIsRefuseQuantity() {
		return isRefuseQuantity;
	}

	public void setIsRefuseQuantity(Integer isRefuseQuantity) {
		this.isRefuseQuantity = isRefuseQuantity;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public Date getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(Date replyTime) {
		this.replyTime = replyTime;
	}

	public String getSupCompanyShortName() {
		return supCompanyShortName;
	}

	public void setSupCompanyShortName(String supCompanyShortName) {
		this.supCompanyShortName = supCompanyShortName;
	}

	public String getSupRemark() {
		return supRemark;
	}

	public void setSupRemark(String supRemark) {
		this.supRemark = supRemark;
	}

	public BigDecimal getTaxTotalPrice() {
		return taxTotalPrice;
	}

	/**
	 * Stored as given and not compared with orderTotal, so the two values can differ.
	 */
	public void setTaxTotalPrice(BigDecimal taxTotalPrice) {
		this.taxTotalPrice = taxTotalPrice;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getPurCompanySapCode() {
		return purCompanySapCode;
	}

	public void setPurCompanySapCode(String purCompanySapCode) {
		this.purCompanySapCode = purCompanySapCode;
	}
}
