/*
 * Serializable bean for one purchase order line. Every field is a private property with a plain
 * getter and setter, and the class does no validation, defaulting, copying or cross-field
 * calculation. Amounts and quantities are BigDecimal, dates are java.util.Date, and the
 * is.../have... markers are Integer, so an unset marker reads as null. The line links to its order
 * both by the orderId string and by a PurchaseOrder reference, and the two are set independently.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 采购订单行
 */
public class PurchaseOrderItem implements Serializable {

	/**
	 * Fixed at 1L so the serialization identifier stays the same when fields are added, instead of
	 * being recomputed from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	private String accountCode;

	private String accountSetId;

	private String accountSetName;

	/**
	 * BigDecimal keeps exact decimal amounts. Compare them with compareTo, because equals also
	 * checks scale, so 1.0 and 1.00 are not equal under equals.
	 */
	private BigDecimal alreadyApplyMoney;

	private String aufnr;

	/**
	 * Stored separately from alreadyApplyMoney. Nothing here derives one from the other, so
	 * callers keep the two consistent.
	 */
	private BigDecimal availableApplyMoney;

	private String budgetCore;

	/**
	 * Not recomputed from quantity, deliveredQuantity or any other quantity field; the getter
	 * returns whatever the setter last received.
	 */
	private BigDecimal canDeliveryQuantity;

	private String consignee;

	private String consigneeId;

	private String currency;

	/**
	 * java.util.Date is mutable and the setter keeps the caller's reference, so changing that Date
	 * object afterwards changes this line's value too.
	 */
	private Date deliveredDate;

	private BigDecimal deliveredQuantity;

	/**
	 * Set independently of deliveredQuantity and price, and nothing in this class multiplies them.
	 */
	private BigDecimal deliveryAmount;

	private String deliveryLocation;

	private String departId;

	private String departName;

	private String economicMatters;

	private String factory;

	private String factoryName;

	/**
	 * A String marker, unlike the Integer is... markers, so checks must compare text with equals,
	 * and null means it was never set.
	 */
	private String finishFlag;

	private String freeFlag;

	/**
	 * Independent of quantity, and nothing caps it at the ordered amount.
	 */
	private BigDecimal freezeQuantity;

	private BigDecimal freight;

	private String inTheOrganizationId;

	private String inTheOrganizationName;

	private String industryStandard;

	private String institutionsId;

	private String institutionsName;

	private String interTradeCode;

	private String interTradeDesc;

	/**
	 * Integer rather than int, so a never-set value is null, and unboxing it into an int throws
	 * NullPointerException.
	 */
	private Integer isCanDelivery;

	private Integer isEnable;

	private Integer isRefusePrice;

	private Integer isRefuseQuantity;

	private String jx;

	private String materialCategoryId;

	private String materialCategoryName;

	private String materialCode;

	private String materialId;

	private String materialName;

	/**
	 * Kept alongside the tax-inclusive amounts with no computed link, so changing taxTotalPrice
	 * leaves this value untouched.
	 */
	private BigDecimal nonTaxAmount;

	/**
	 * Plain stored quantity, not updated when deliveredQuantity or receivedQuantity change.
	 */
	private BigDecimal onwayQuantity;

	/**
	 * Object link to the parent order, kept apart from orderId. setOrder does not update orderId,
	 * and setOrderId does not touch order.
	 */
	private PurchaseOrder order;

	private Date orderDate;

	private String orderId;

	private String orderItemNo;

	private String orderNo;

	private String orderUnit;

	/**
	 * Held as a String while the other amounts are BigDecimal, so any arithmetic on it needs an
	 * explicit parse first.
	 */
	private String orderValue;

	/**
	 * Stored as given, with no sign or scale check and no tie to taxUnitPrice.
	 */
	private BigDecimal price;

	private String productCode;

	private String productCodeWx;

	private String projectId;

	private String purCompanyId;

	private String purCompanyName;

	private String purCompanyOcde;

	private String purCompanySapCode;

	private String purCompanySrmCode;

	private String purReqItemNo;

	private String purUserId;

	private String purUserName;

	private String purchasePhone;

	private BigDecimal quantity;

	private BigDecimal receivedQuantity;

	private String saleTaxCode;

	private String shopOrderNo;

	private String supCompanyId;

	private String supCompanyName;

	private String supCompanySapCode;

	private String supCompanySrmCode;

	private String supMaterialCode;

	private BigDecimal taxTotalPrice;

	private BigDecimal taxUnitPrice;

	private String totalGroupId;

	private String totalGroupName;

	/**
	 * Not derived from quantity and price. Quantity 3 and price 2.50 leave totalPrice as whatever
	 * was last set, not 7.50, unless a caller sets it.
	 */
	private BigDecimal totalPrice;

	private String warehouseCode;

	private String warehouseLocation;

	private String warehouseName;

	private String wempf;

	private String budgetCoreDesc;

	private String dataSource;

	private String economicMattersDesc;

	/**
	 * Integer marker, null until set; the class checks no range for it.
	 */
	private Integer haveChange;

	private Integer isJit;

	private Integer isOfficialPrice;

	private Integer isUpdated;

	private String orderNoType;

	/**
	 * Integer code stored on the line itself. setOrder does not copy any status from the linked
	 * PurchaseOrder.
	 */
	private Integer orderStatus;

	private String priceUnit;

	private String purPlanerName;

	private String purReqNo;

	/**
	 * Another independent BigDecimal quantity; no relation to receivedQuantity is enforced.
	 */
	private BigDecimal quaWarehouseQuantity;

	private String returnFlag;

	private String supRemark;

	private String supUserId;

	private String supUserName;

	/**
	 * Mutable Date kept by reference, like deliveredDate.
	 */
	private Date updateTime;

	private String uses;

	private String brand;

	private String interType;

	private Integer isRefuseDeliveredDate;

	private String purPlanerId;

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

	public BigDecimal getAlreadyApplyMoney() {
		return alreadyApplyMoney;
	}

	public void setAlreadyApplyMoney(BigDecimal alreadyApplyMoney) {
		this.alreadyApplyMoney = alreadyApplyMoney;
	}

	public String getAufnr() {
		return aufnr;
	}

	public void setAufnr(String aufnr) {
		this.aufnr = aufnr;
	}

	public BigDecimal getAvailableApplyMoney() {
		return availableApplyMoney;
	}

	public void setAvailableApplyMoney(BigDecimal availableApplyMoney) {
		this.availableApplyMoney = availableApplyMoney;
	}

	public String getBudgetCore() {
		return budgetCore;
	}

	public void setBudgetCore(String budgetCore) {
		this.budgetCore = budgetCore;
	}

	public BigDecimal getCanDeliveryQuantity() {
		return canDeliveryQuantity;
	}

	public void setCanDeliveryQuantity(BigDecimal canDeliveryQuantity) {
		this.canDeliveryQuantity = canDeliveryQuantity;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getConsigneeId() {
		return consigneeId;
	}

	public void setConsigneeId(String consigneeId) {
		this.consigneeId = consigneeId;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * Returns the stored Date itself, so a caller that mutates it changes this line.
	 */
	public Date getDeliveredDate() {
		return deliveredDate;
	}

	/**
	 * No copy is made, and null is accepted and clears the date.
	 */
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

	public String getEconomicMatters() {
		return economicMatters;
	}

	public void setEconomicMatters(String economicMatters) {
		this.economicMatters = economicMatters;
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

	public String getFreeFlag() {
		return freeFlag;
	}

	public void setFreeFlag(String freeFlag) {
		this.freeFlag = freeFlag;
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

	public String getIndustryStandard() {
		return industryStandard;
	}

	public void setIndustryStandard(String industryStandard) {
		this.industryStandard = industryStandard;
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

	public Integer getIsCanDelivery() {
		return isCanDelivery;
	}

	public void setIsCanDelivery(Integer isCanDelivery) {
		this.isCanDelivery = isCanDelivery;
	}

	/**
	 * Can return null, so callers comparing with an int literal must null-check before unboxing.
	 */
	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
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

	/**
	 * May be null even when orderId is set, because the two fields are filled independently.
	 */
	public PurchaseOrder getOrder() {
		return order;
	}

	/**
	 * Stores the reference as given. Serializing this line also serializes the referenced order,
	 * so a non-null order whose class is not Serializable makes writeObject fail.
	 */
	public void setOrder(PurchaseOrder order) {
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

	/**
	 * Changing the id here leaves any PurchaseOrder already held in order unchanged.
	 */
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

	public String getOrderUnit() {
		return orderUnit;
	}

	public void setOrderUnit(String orderUnit) {
		this.orderUnit = orderUnit;
	}

	public String getOrderValue() {
		return orderValue;
	}

	public void setOrderValue(String orderValue) {
		this.orderValue = orderValue;
	}

	/**
	 * BigDecimal is immutable, so holding on to the returned value cannot change this line.
	 */
	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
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

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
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

	public String getPurCompanySapCode() {
		return purCompanySapCode;
	}

	public void setPurCompanySapCode(String purCompanySapCode) {
		this.purCompanySapCode = purCompanySapCode;
	}

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
	}

	public String getPurReqItemNo() {
		return purReqItemNo;
	}

	public void setPurReqItemNo(String purReqItemNo) {
		this.purReqItemNo = purReqItemNo;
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

	public String getPurchasePhone() {
		return purchasePhone;
	}

	public void setPurchasePhone(String purchasePhone) {
		this.purchasePhone = purchasePhone;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	/**
	 * Accepts zero, negative values or null; no range is enforced here.
	 */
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

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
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

	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	/**
	 * Does not check the value against price times quantity.
	 */
	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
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

	public String getBudgetCoreDesc() {
		return budgetCoreDesc;
	}

	public void setBudgetCoreDesc(String budgetCoreDesc) {
		this.budgetCoreDesc = budgetCoreDesc;
	}

	public String getDataSource() {
		return dataSource;
	}

	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	public String getEconomicMattersDesc() {
		return economicMattersDesc;
	}

	public void setEconomicMattersDesc(String economicMattersDesc) {
		this.economicMattersDesc = economicMattersDesc;
	}

	public Integer getHaveChange() {
		return haveChange;
	}

	/**
	 * Overwrites the marker with no check on its value.
	 */
	public void setHaveChange(Integer haveChange) {
		this.haveChange = haveChange;
	}

	public Integer getIsJit() {
		return isJit;
	}

	public void setIsJit(Integer isJit) {
		this.isJit = isJit;
	}

	public Integer getIsOfficialPrice() {
		return isOfficialPrice;
	}

	public void setIsOfficialPrice(Integer isOfficialPrice) {
		this.isOfficialPrice = isOfficialPrice;
	}

	public Integer getIsUpdated() {
		return isUpdated;
	}

	public void setIsUpdated(Integer isUpdated) {
		this.isUpdated = isUpdated;
	}

	public String getOrderNoType() {
		return orderNoType;
	}

	public void setOrderNoType(String orderNoType) {
		this.orderNoType = orderNoType;
	}

	public Integer getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
	}

	public String getPurPlanerName() {
		return purPlanerName;
	}

	public void setPurPlanerName(String purPlanerName) {
		this.purPlanerName = purPlanerName;
	}

	public String getPurReqNo() {
		return purReqNo;
	}

	public void setPurReqNo(String purReqNo) {
		this.purReqNo = purReqNo;
	}

	public BigDecimal getQuaWarehouseQuantity() {
		return quaWarehouseQuantity;
	}

	public void setQuaWarehouseQuantity(BigDecimal quaWarehouseQuantity) {
		this.quaWarehouseQuantity = quaWarehouseQuantity;
	}

	public String getReturnFlag() {
		return returnFlag;
	}

	public void setReturnFlag(String returnFlag) {
		this.returnFlag = returnFlag;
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

	/**
	 * Returns the stored reference rather than a copy.
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	/**
	 * Not stamped automatically; the value changes only when this setter is called.
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getUses() {
		return uses;
	}

	public void setUses(String uses) {
		this.uses = uses;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getInterType() {
		return interType;
	}

	public void setInterType(String interType) {
		this.interType = interType;
	}

	public Integer getIsRefuseDeliveredDate() {
		return isRefuseDeliveredDate;
	}

	/**
	 * Stores the Integer as given, and null leaves the marker unset.
	 */
	public void setIsRefuseDeliveredDate(Integer isRefuseDeliveredDate) {
		this.isRefuseDeliveredDate = isRefuseDeliveredDate;
	}

	public String getPurPlanerId() {
		return purPlanerId;
	}

	/**
	 * Stored without looking up or updating purPlanerName, so the id and the name are set
	 * separately.
	 */
	public void setPurPlanerId(String purPlanerId) {
		this.purPlanerId = purPlanerId;
	}
}
