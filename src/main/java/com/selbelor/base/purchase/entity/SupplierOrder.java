/*
 * Carries one supplier order header: identifiers, supplier and buyer contacts, currency and
 * exchange rate, several Integer status and refusal fields, and timestamps. It also holds three
 * attached lists: order items, delivery plan items and order changes. It is a plain bean with no
 * logic: each setter stores its argument as given and each getter returns the stored reference, so
 * lists and Date values are shared with whoever set or reads them. SupplierOrderExample filters on
 * several of these columns by name, among them ORDER_STATUS, IS_ENABLE and DELIVERY_STATUS.
 */
package com.selbelor.base.purchase.entity;

import com.selbelor.base.plan.entity.SupDeliveryPlanItem;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 供应商订单头：采购订单发布给供应商的一份
 */
public class SupplierOrder implements Serializable {

	/**
	 * Kept fixed so that serialized instances stay matched to this class across compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String companySapCode;

	private String currency;

	private String dataSource;

	/**
	 * BigDecimal keeps the rate free of binary rounding; it may be null.
	 */
	private BigDecimal exchangeRate;

	/**
	 * These refusal fields, like the other Integer status fields, are boxed and may be null, so
	 * unboxing one into an int throws NullPointerException.
	 */
	private Integer isRefuseDeliveredDate;

	private Integer isRefusePrice;

	private Integer isRefuseQuantity;

	/**
	 * Order lines; null until set, with no empty default.
	 */
	private List<SupplierOrderItem> items;

	private String orderNo;

	private Integer orderSendStatus;

	private Integer orderStatus;

	/**
	 * SupplierOrderExample tests this column with andOrderTypeIsNotNull.
	 */
	private String orderType;

	/**
	 * Delivery plan items from the plan package, attached alongside the order lines.
	 */
	private List<SupDeliveryPlanItem> planItemList;

	private String purPlanerId;

	private String purPlanerName;

	private String purUserId;

	private String purUserName;

	private Date sendTime;

	/**
	 * SupplierOrderExample matches this column with andSupCompanyIdEqualTo.
	 */
	private String supCompanyId;

	private String supCompanySrmCode;

	private String supRemark;

	private String supUserId;

	private String supplierFax;

	private String supplierPerson;

	private String supplierTel;

	/**
	 * SupplierOrderExample tests this column with andVoucherTypeIsNotNull.
	 */
	private String voucherType;

	/**
	 * Change records for this order; like items, they are stored and returned without copying.
	 */
	private List<PurchaseOrderChange> changeList;

	private Date lastUpdateTime;

	private Date replyTime;

	private String supUserName;

	/**
	 * SupplierOrderExample excludes values of this column with <> through
	 * andDeliveryStatusNotEqualTo.
	 */
	private Integer deliveryStatus;

	private Integer isEnable;

	/**
	 * SupplierOrderExample matches this column with andProjectIdEqualTo.
	 */
	private String projectId;

	private Date orderDate;

	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanySapCode() {
		return companySapCode;
	}

	public void setCompanySapCode(String companySapCode) {
		this.companySapCode = companySapCode;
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

	public BigDecimal getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(BigDecimal exchangeRate) {
		this.exchangeRate = exchangeRate;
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

	public List<SupplierOrderItem> getItems() {
		return items;
	}

	/**
	 * Keeps the caller's list object itself, so later edits to that list show up in this order.
	 */
	public void setItems(List<SupplierOrderItem> items) {
		this.items = items;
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

	public void setOrderSendStatus(Integer orderSendStatus) {
		this.orderSendStatus = orderSendStatus;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public List<SupDeliveryPlanItem> getPlanItemList() {
		return planItemList;
	}

	public void setPlanItemList(List<SupDeliveryPlanItem> planItemList) {
		this.planItemList = planItemList;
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

	public Date getSendTime() {
		return sendTime;
	}

	/**
	 * Date is mutable and stored by reference, so changing the passed object afterwards changes
	 * this field too.
	 */
	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
	}

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}

	public String getSupRemark() {
		return supRemark;
	}

	public void setSupRemark(String supRemark) {
		this.supRemark = supRemark;
	}

	public String getSupUserId() {
		return supUserId;
	}

	public void setSupUserId(String supUserId) {
		this.supUserId = supUserId;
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

	public String getVoucherType() {
		return voucherType;
	}

	public void setVoucherType(String voucherType) {
		this.voucherType = voucherType;
	}

	public List<PurchaseOrderChange> getChangeList() {
		return changeList;
	}

	public void setChangeList(List<PurchaseOrderChange> changeList) {
		this.changeList = changeList;
	}

	public Date getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(Date lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public Date getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(Date replyTime) {
		this.replyTime = replyTime;
	}

	public String getSupUserName() {
		return supUserName;
	}

	public void setSupUserName(String supUserName) {
		this.supUserName = supUserName;
	}

	public Integer getDeliveryStatus() {
		return deliveryStatus;
	}

	public void setDeliveryStatus(Integer deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public Date getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
}
