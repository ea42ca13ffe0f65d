/*
 * Holds one supplier order line as a serializable bean: ids of the line and its order, buyer and
 * supplier companies, material, factory and warehouse data, plus quantities, prices, amounts,
 * dates and Integer flags. Each property is a private field with a plain getter and setter. No
 * method computes, checks or links one field from another, so a caller that changes a quantity or
 * price must set any dependent totals itself. The order reference and the orderId, orderNo and
 * orderItemNo strings are stored separately, and setting one leaves the others as they were.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 供应商订单行
 */
public class SupplierOrderItem implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization keeps accepting a stream written by an earlier compatible
	 * shape of this class. A field absent from the stream loads as null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Key of the line as a String. Nothing here generates or checks it, so it stays null until a
	 * caller sets it.
	 */
	private String id;

	private String aufnr;

	/**
	 * bstae and the later loggr are plain Strings that this class never fills itself. Their names
	 * appear in DeliveryOrderService.setSupplierOrderItemBstaeAndLoggr, which takes a list of
	 * these items.
	 */
	private String bstae;

	/**
	 * Quantities are BigDecimal, so fractional amounts keep exact decimal digits. Like every
	 * object field they start as null, so arithmetic on them must guard against a missing value.
	 */
	private BigDecimal canDeliveryQuantity;

	private String companyId;

	private String companyName;

	private String currency;

	/**
	 * Dates are mutable java.util.Date objects, and the getters hand back the stored instance.
	 * Changing the returned object therefore changes this line too.
	 */
	private Date deliveredDate;

	private BigDecimal deliveredQuantity;

	private BigDecimal deliveryAmount;

	private String deliveryLocation;

	private String factory;

	private String factoryName;

	private String finishFlag;

	private BigDecimal freezeQuantity;

	private BigDecimal freight;

	private String industryStandard;

	private String interTradeCode;

	private String interTradeDesc;

	/**
	 * The Integer flags are boxed, so each can be null as well as a number. Comparing one with ==
	 * against an int unboxes it and throws NullPointerException when it is null.
	 */
	private Integer isEnable;

	private Integer isJit;

	private Integer isRefuseDeliveredDate;

	private Integer isRefusePrice;

	private Integer isRefuseQuantity;

	private String jx;

	private String loggr;

	private String materialCategoryId;

	private String materialCategoryName;

	private String materialCode;

	private String materialId;

	private String materialName;

	private BigDecimal nonTaxAmount;

	private BigDecimal onwayQuantity;

	/**
	 * Reference to the parent SupplierOrder, held alongside orderId. The setters never sync the
	 * two, so getOrder() may return null even when orderId is filled.
	 */
	private SupplierOrder order;

	private Date orderDate;

	private String orderId;

	private String orderItemNo;

	private String orderNo;

	private Integer orderStatus;

	private String orderType;

	/**
	 * A String, while the other amounts are BigDecimal, so any arithmetic on it needs an explicit
	 * parse first.
	 */
	private String orderValue;

	private BigDecimal price;

	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyOcde;

	private String purCompanySrmCode;

	private String purPlanerId;

	private BigDecimal quantity;

	private BigDecimal receivedQuantity;

	private String saleTaxCode;

	private String sapSupCompanyCode;

	private String supCompanyId;

	private String supCompanyName;

	private String supCompanySrmCode;

	private String supMaterialCode;

	private String supRemark;

	private String supUserId;

	private String supUserName;

	private String taxCode;

	private BigDecimal taxTotalPrice;

	private BigDecimal taxUnitPrice;

	private BigDecimal untaxTotalPrice;

	/**
	 * A String rather than a number, and no method here changes it when other fields change.
	 */
	private String version;

	private String warehouseCode;

	private String warehouseLocation;

	private String warehouseName;

	private String wempf;

	/**
	 * Boxed like the other flags. No allowed range is enforced, so any integer or null can be
	 * stored.
	 */
	private Integer haveChange;

	private Integer isCanDelivery;

	/**
	 * No setter in this class refreshes it; it changes only when setUpdateTime is called.
	 */
	private Date updateTime;

	private String interType;

	private String projectId;

	/** 已申请的预付金额（预付款单维护） */
	private BigDecimal alreadyApplyMoney;

	/** 尚可申请的预付金额（预付款单维护） */
	private BigDecimal availableApplyMoney;

	/** 含税总价（文本） */
	private String priceTaxTotal;

	/** 价格币种 */
	private String priceUnit;

	/** 税率（小数，如 0.13） */
	private BigDecimal taxRate;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAufnr() {
		return aufnr;
	}

	public void setAufnr(String aufnr) {
		this.aufnr = aufnr;
	}

	public String getBstae() {
		return bstae;
	}

	public void setBstae(String bstae) {
		this.bstae = bstae;
	}

	public BigDecimal getCanDeliveryQuantity() {
		return canDeliveryQuantity;
	}

	/**
	 * Accepts any value, including null or a negative amount. No bound against quantity or
	 * deliveredQuantity is checked.
	 */
	public void setCanDeliveryQuantity(BigDecimal canDeliveryQuantity) {
		this.canDeliveryQuantity = canDeliveryQuantity;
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

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public Date getDeliveredDate() {
		return deliveredDate;
	}

	public void setDeliveredDate(Date deliveredDate) {
		this.deliveredDate = deliveredDate;
	}

	public BigDecimal getDeliveredQuantity() {
		return deliveredQuantity;
	}

	public void setDeliveredQuantity(BigDecimal deliveredQuantity) {
		this.deliveredQuantity = deliveredQuantity;
	}

	public BigDecimal getDeliveryAmount() {
		return deliveryAmount;
	}

	public void setDeliveryAmount(BigDecimal deliveryAmount) {
		this.deliveryAmount = deliveryAmount;
	}

	public String getDeliveryLocation() {
		return deliveryLocation;
	}

	public void setDeliveryLocation(String deliveryLocation) {
		this.deliveryLocation = deliveryLocation;
	}

	public String getFactory() {
		return factory;
	}

	public void setFactory(String factory) {
		this.factory = factory;
	}

	public String getFactoryName() {
		return factoryName;
	}

	public void setFactoryName(String factoryName) {
		this.factoryName = factoryName;
	}

	public String getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(String finishFlag) {
		this.finishFlag = finishFlag;
	}

	public BigDecimal getFreezeQuantity() {
		return freezeQuantity;
	}

	public void setFreezeQuantity(BigDecimal freezeQuantity) {
		this.freezeQuantity = freezeQuantity;
	}

	public BigDecimal getFreight() {
		return freight;
	}

	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}

	public String getIndustryStandard() {
		return industryStandard;
	}

	public void setIndustryStandard(String industryStandard) {
		this.industryStandard = industryStandard;
	}

	public String getInterTradeCode() {
		return interTradeCode;
	}

	public void setInterTradeCode(String interTradeCode) {
		this.interTradeCode = interTradeCode;
	}

	public String getInterTradeDesc() {
		return interTradeDesc;
	}

	public void setInterTradeDesc(String interTradeDesc) {
		this.interTradeDesc = interTradeDesc;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Integer getIsJit() {
		return isJit;
	}

	public void setIsJit(Integer isJit) {
		this.isJit = isJit;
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

	public String getJx() {
		return jx;
	}

	public void setJx(String jx) {
		this.jx = jx;
	}

	public String getLoggr() {
		return loggr;
	}

	public void setLoggr(String loggr) {
		this.loggr = loggr;
	}

	public String getMaterialCategoryId() {
		return materialCategoryId;
	}

	public void setMaterialCategoryId(String materialCategoryId) {
		this.materialCategoryId = materialCategoryId;
	}

	public String getMaterialCategoryName() {
		return materialCategoryName;
	}

	public void setMaterialCategoryName(String materialCategoryName) {
		this.materialCategoryName = materialCategoryName;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getMaterialName() {
		return materialName;
	}

	public void setMaterialName(String materialName) {
		this.materialName = materialName;
	}

	public BigDecimal getNonTaxAmount() {
		return nonTaxAmount;
	}

	public void setNonTaxAmount(BigDecimal nonTaxAmount) {
		this.nonTaxAmount = nonTaxAmount;
	}

	public BigDecimal getOnwayQuantity() {
		return onwayQuantity;
	}

	public void setOnwayQuantity(BigDecimal onwayQuantity) {
		this.onwayQuantity = onwayQuantity;
	}

	public SupplierOrder getOrder() {
		return order;
	}

	public void setOrder(SupplierOrder order) {
		this.order = order;
	}

	public Date getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(Date orderDate) {
		this.orderDate = orderDate;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getOrderItemNo() {
		return orderItemNo;
	}

	public void setOrderItemNo(String orderItemNo) {
		this.orderItemNo = orderItemNo;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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

	public String getOrderValue() {
		return orderValue;
	}

	public void setOrderValue(String orderValue) {
		this.orderValue = orderValue;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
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

	public String getPurCompanyOcde() {
		return purCompanyOcde;
	}

	public void setPurCompanyOcde(String purCompanyOcde) {
		this.purCompanyOcde = purCompanyOcde;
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

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getReceivedQuantity() {
		return receivedQuantity;
	}

	public void setReceivedQuantity(BigDecimal receivedQuantity) {
		this.receivedQuantity = receivedQuantity;
	}

	public String getSaleTaxCode() {
		return saleTaxCode;
	}

	public void setSaleTaxCode(String saleTaxCode) {
		this.saleTaxCode = saleTaxCode;
	}

	public String getSapSupCompanyCode() {
		return sapSupCompanyCode;
	}

	public void setSapSupCompanyCode(String sapSupCompanyCode) {
		this.sapSupCompanyCode = sapSupCompanyCode;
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

	public String getSupMaterialCode() {
		return supMaterialCode;
	}

	public void setSupMaterialCode(String supMaterialCode) {
		this.supMaterialCode = supMaterialCode;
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

	public String getSupUserName() {
		return supUserName;
	}

	public void setSupUserName(String supUserName) {
		this.supUserName = supUserName;
	}

	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}

	public BigDecimal getTaxTotalPrice() {
		return taxTotalPrice;
	}

	public void setTaxTotalPrice(BigDecimal taxTotalPrice) {
		this.taxTotalPrice = taxTotalPrice;
	}

	public BigDecimal getTaxUnitPrice() {
		return taxUnitPrice;
	}

	public void setTaxUnitPrice(BigDecimal taxUnitPrice) {
		this.taxUnitPrice = taxUnitPrice;
	}

	public BigDecimal getUntaxTotalPrice() {
		return untaxTotalPrice;
	}

	public void setUntaxTotalPrice(BigDecimal untaxTotalPrice) {
		this.untaxTotalPrice = untaxTotalPrice;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public String getWarehouseLocation() {
		return warehouseLocation;
	}

	public void setWarehouseLocation(String warehouseLocation) {
		this.warehouseLocation = warehouseLocation;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}

	public String getWempf() {
		return wempf;
	}

	public void setWempf(String wempf) {
		this.wempf = wempf;
	}

	public Integer getHaveChange() {
		return haveChange;
	}

	public void setHaveChange(Integer haveChange) {
		this.haveChange = haveChange;
	}

	public Integer getIsCanDelivery() {
		return isCanDelivery;
	}

	public void setIsCanDelivery(Integer isCanDelivery) {
		this.isCanDelivery = isCanDelivery;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getInterType() {
		return interType;
	}

	public void setInterType(String interType) {
		this.interType = interType;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public BigDecimal getAlreadyApplyMoney() {
		return alreadyApplyMoney;
	}

	public void setAlreadyApplyMoney(BigDecimal alreadyApplyMoney) {
		this.alreadyApplyMoney = alreadyApplyMoney;
	}

	public BigDecimal getAvailableApplyMoney() {
		return availableApplyMoney;
	}

	/**
	 * Not derived from alreadyApplyMoney or from any total here, so a caller that keeps both must
	 * update them together.
	 */
	public void setAvailableApplyMoney(BigDecimal availableApplyMoney) {
		this.availableApplyMoney = availableApplyMoney;
	}

	public String getPriceTaxTotal() {
		return priceTaxTotal;
	}

	/**
	 * Kept as text beside the BigDecimal taxTotalPrice. The two are not converted into each other
	 * here and can differ.
	 */
	public void setPriceTaxTotal(String priceTaxTotal) {
		this.priceTaxTotal = priceTaxTotal;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	/**
	 * Independent of the currency field; setting one leaves the other as it was.
	 */
	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public BigDecimal getTaxRate() {
		return taxRate;
	}

	/**
	 * Stored as given. Nothing here multiplies it into taxUnitPrice or taxTotalPrice, so those
	 * keep whatever the caller set.
	 */
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}
}
