/*
 * Holds one requisition line as a plain serializable bean. Every field is private and reached
 * through a getter that returns it and a setter that stores the argument, with no validation,
 * defaults or derived values. Amounts and prices are BigDecimal, counts and flags are Integer, the
 * ordering date is java.util.Date, and the rest (ids, codes, names, remarks and address parts) are
 * strings. Nothing here computes one field from another, so each value is exactly what was last
 * set, or null.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 采购申请行
 */
public class PurchaseRequisitionItem implements Serializable {

	/**
	 * Fixed at 1L so Java serialization does not derive a UID from the class shape; adding or
	 * removing fields keeps earlier serialized forms readable unless this value changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * No constructor assigns it, so it stays null until setId is called.
	 */
	private String id;

	/**
	 * BigDecimal keeps exact decimals; compare with compareTo, because equals also checks scale,
	 * so 10.0 and 10.00 differ under equals.
	 */
	private BigDecimal amountWithTax;

	private String applyRemark;

	private String branchId;

	private String branchName;

	private String budgetCenterCode;

	private String budgetCenterName;

	private String cityId;

	private String consignee;

	private String consigneeEmail;

	private String consigneeId;

	private String consigneeRemark;

	private String countyId;

	private String ctAccountDeptCode;

	private String ctAccountDeptName;

	private String ctAccountSetId;

	private String ctAccountSetName;

	private String ctBusinessBook;

	private String deliveryAddress;

	/**
	 * Integer, not int: it can be null, and unboxing a null in int arithmetic throws
	 * NullPointerException.
	 */
	private Integer demandAmount;

	/**
	 * Stored as given; no range is enforced, so any int or null can be set.
	 */
	private Integer donate;

	private String donationType;

	private String economicIssuesDesc;

	private String economicIssuesNo;

	/**
	 * Like the other BigDecimal fields, stored as passed with no scale or rounding applied.
	 */
	private BigDecimal freight;

	private Integer inventoryFlag;

	/**
	 * Nullable Integer; nothing here keeps line numbers unique or ordered.
	 */
	private Integer itemNo;

	private BigDecimal marketPrice;

	private BigDecimal marketUnitPrice;

	private String materialCode;

	private String materialDesc;

	/**
	 * Integer flag with no range check; null means it was never set.
	 */
	private Integer materialExist;

	private String orderEorrReason;

	private String orderNoWx;

	/**
	 * A String here, while PurchaseOrderItemExample filters order status with an Integer, so the
	 * two are typed differently.
	 */
	private String orderStatus;

	private String payway;

	private Integer prepay;

	/**
	 * Stored as passed; nothing here compares it with other amounts.
	 */
	private BigDecimal prepayAmount;

	private String prepayRemark;

	private String prepayType;

	private String productCode;

	private String productCodeWx;

	private String provinceId;

	/**
	 * java.util.Date is mutable and is neither copied on set nor on get.
	 */
	private Date purOrderingDate;

	private String purchasePhone;

	private String storeId;

	private String storeName;

	private String supCompanyCode;

	private String supCompanyId;

	private String supCompanyName;

	private String townId;

	private String unit;

	private BigDecimal unitPrice;

	private String zip;

	private Integer bepBudgetFrozen;

	/**
	 * Nullable Integer; check for null before unboxing.
	 */
	private Integer jdStockAmount;

	/**
	 * Exact decimal stored with whatever scale the caller gave it.
	 */
	private BigDecimal preUnitPrice;

	private String purOrderNo;

	/**
	 * Plain string; nothing in this class checks that it matches an existing record.
	 */
	private String headId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public BigDecimal getAmountWithTax() {
		return amountWithTax;
	}

	public void setAmountWithTax(BigDecimal amountWithTax) {
		this.amountWithTax = amountWithTax;
	}

	public String getApplyRemark() {
		return applyRemark;
	}

	public void setApplyRemark(String applyRemark) {
		this.applyRemark = applyRemark;
	}

	public String getBranchId() {
		return branchId;
	}

	public void setBranchId(String branchId) {
		this.branchId = branchId;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getBudgetCenterCode() {
		return budgetCenterCode;
	}

	public void setBudgetCenterCode(String budgetCenterCode) {
		this.budgetCenterCode = budgetCenterCode;
	}

	public String getBudgetCenterName() {
		return budgetCenterName;
	}

	public void setBudgetCenterName(String budgetCenterName) {
		this.budgetCenterName = budgetCenterName;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getConsigneeEmail() {
		return consigneeEmail;
	}

	public void setConsigneeEmail(String consigneeEmail) {
		this.consigneeEmail = consigneeEmail;
	}

	public String getConsigneeId() {
		return consigneeId;
	}

	public void setConsigneeId(String consigneeId) {
		this.consigneeId = consigneeId;
	}

	public String getConsigneeRemark() {
		return consigneeRemark;
	}

	public void setConsigneeRemark(String consigneeRemark) {
		this.consigneeRemark = consigneeRemark;
	}

	public String getCountyId() {
		return countyId;
	}

	public void setCountyId(String countyId) {
		this.countyId = countyId;
	}

	public String getCtAccountDeptCode() {
		return ctAccountDeptCode;
	}

	public void setCtAccountDeptCode(String ctAccountDeptCode) {
		this.ctAccountDeptCode = ctAccountDeptCode;
	}

	public String getCtAccountDeptName() {
		return ctAccountDeptName;
	}

	public void setCtAccountDeptName(String ctAccountDeptName) {
		this.ctAccountDeptName = ctAccountDeptName;
	}

	public String getCtAccountSetId() {
		return ctAccountSetId;
	}

	public void setCtAccountSetId(String ctAccountSetId) {
		this.ctAccountSetId = ctAccountSetId;
	}

	public String getCtAccountSetName() {
		return ctAccountSetName;
	}

	public void setCtAccountSetName(String ctAccountSetName) {
		this.ctAccountSetName = ctAccountSetName;
	}

	public String getCtBusinessBook() {
		return ctBusinessBook;
	}

	public void setCtBusinessBook(String ctBusinessBook) {
		this.ctBusinessBook = ctBusinessBook;
	}

	public String getDeliveryAddress() {
		return deliveryAddress;
	}

	public void setDeliveryAddress(String deliveryAddress) {
		this.deliveryAddress = deliveryAddress;
	}

	/**
	 * Returns null when unset, so callers that unbox to int must check first.
	 */
	public Integer getDemandAmount() {
		return demandAmount;
	}

	public void setDemandAmount(Integer demandAmount) {
		this.demandAmount = demandAmount;
	}

	public Integer getDonate() {
		return donate;
	}

	public void setDonate(Integer donate) {
		this.donate = donate;
	}

	public String getDonationType() {
		return donationType;
	}

	public void setDonationType(String donationType) {
		this.donationType = donationType;
	}

	public String getEconomicIssuesDesc() {
		return economicIssuesDesc;
	}

	public void setEconomicIssuesDesc(String economicIssuesDesc) {
		this.economicIssuesDesc = economicIssuesDesc;
	}

	public String getEconomicIssuesNo() {
		return economicIssuesNo;
	}

	public void setEconomicIssuesNo(String economicIssuesNo) {
		this.economicIssuesNo = economicIssuesNo;
	}

	public BigDecimal getFreight() {
		return freight;
	}

	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}

	public Integer getInventoryFlag() {
		return inventoryFlag;
	}

	public void setInventoryFlag(Integer inventoryFlag) {
		this.inventoryFlag = inventoryFlag;
	}

	public Integer getItemNo() {
		return itemNo;
	}

	public void setItemNo(Integer itemNo) {
		this.itemNo = itemNo;
	}

	public BigDecimal getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(BigDecimal marketPrice) {
		this.marketPrice = marketPrice;
	}

	public BigDecimal getMarketUnitPrice() {
		return marketUnitPrice;
	}

	public void setMarketUnitPrice(BigDecimal marketUnitPrice) {
		this.marketUnitPrice = marketUnitPrice;
	}

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public Integer getMaterialExist() {
		return materialExist;
	}

	public void setMaterialExist(Integer materialExist) {
		this.materialExist = materialExist;
	}

	public String getOrderEorrReason() {
		return orderEorrReason;
	}

	public void setOrderEorrReason(String orderEorrReason) {
		this.orderEorrReason = orderEorrReason;
	}

	public String getOrderNoWx() {
		return orderNoWx;
	}

	public void setOrderNoWx(String orderNoWx) {
		this.orderNoWx = orderNoWx;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPayway() {
		return payway;
	}

	public void setPayway(String payway) {
		this.payway = payway;
	}

	public Integer getPrepay() {
		return prepay;
	}

	public void setPrepay(Integer prepay) {
		this.prepay = prepay;
	}

	public BigDecimal getPrepayAmount() {
		return prepayAmount;
	}

	public void setPrepayAmount(BigDecimal prepayAmount) {
		this.prepayAmount = prepayAmount;
	}

	public String getPrepayRemark() {
		return prepayRemark;
	}

	public void setPrepayRemark(String prepayRemark) {
		this.prepayRemark = prepayRemark;
	}

	public String getPrepayType() {
		return prepayType;
	}

	public void setPrepayType(String prepayType) {
		this.prepayType = prepayType;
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

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	/**
	 * Returns the stored Date object itself, so changing the returned Date changes this bean.
	 */
	public Date getPurOrderingDate() {
		return purOrderingDate;
	}

	/**
	 * Keeps the caller's Date object, so later changes the caller makes to it show up here.
	 */
	public void setPurOrderingDate(Date purOrderingDate) {
		this.purOrderingDate = purOrderingDate;
	}

	public String getPurchasePhone() {
		return purchasePhone;
	}

	public void setPurchasePhone(String purchasePhone) {
		this.purchasePhone = purchasePhone;
	}

	public String getStoreId() {
		return storeId;
	}

	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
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

	public String getTownId() {
		return townId;
	}

	public void setTownId(String townId) {
		this.townId = townId;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	/**
	 * Returns the stored BigDecimal with its original scale; compare it with compareTo rather than
	 * equals.
	 */
	public BigDecimal getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(BigDecimal unitPrice) {
		this.unitPrice = unitPrice;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public Integer getBepBudgetFrozen() {
		return bepBudgetFrozen;
	}

	public void setBepBudgetFrozen(Integer bepBudgetFrozen) {
		this.bepBudgetFrozen = bepBudgetFrozen;
	}

	/**
	 * May return null; unbox only after a null check.
	 */
	public Integer getJdStockAmount() {
		return jdStockAmount;
	}

	public void setJdStockAmount(Integer jdStockAmount) {
		this.jdStockAmount = jdStockAmount;
	}

	public BigDecimal getPreUnitPrice() {
		return preUnitPrice;
	}

	public void setPreUnitPrice(BigDecimal preUnitPrice) {
		this.preUnitPrice = preUnitPrice;
	}

	public String getPurOrderNo() {
		return purOrderNo;
	}

	public void setPurOrderNo(String purOrderNo) {
		this.purOrderNo = purOrderNo;
	}

	public String getHeadId() {
		return headId;
	}

	public void setHeadId(String headId) {
		this.headId = headId;
	}
}
