/*
 * Holds one delivery-order line as a plain serializable bean whose fields are set and read back
 * through getters and setters, with no checks or derived values. It carries the line's
 * purchase-order references, material data, quantities, prices and dates, and a list of
 * DeliveryPackage rows. The fields id, companyId, deliveryOrderId, deliveryOrderNo, isEnable and
 * projectId are the ones DeliveryOrderItemExample can filter on. Every field starts as null,
 * because all of them are object types.
 */
package com.selbelor.base.purchase.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 送货单行
 */
public class DeliveryOrderItem implements Serializable {

	/**
	 * Java serialization compares this value when reading a stream, so changing it makes earlier
	 * serialized items fail with InvalidClassException. Adding fields while keeping 1L lets old
	 * streams load, with the new fields left null.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Matched by andIdEqualTo in DeliveryOrderItemExample against the ID column.
	 */
	private String id;

	private String companyCode;

	/**
	 * Matched by andCompanyIdEqualTo against COMPANY_ID; stored separately from companyCode and
	 * companyName, and nothing here keeps the three in step.
	 */
	private String companyId;

	/**
	 * Can be filtered by a single value or by a list through andDeliveryOrderIdIn.
	 */
	private String deliveryOrderId;

	private String deliveryOrderItemNo;

	/**
	 * Matched by andDeliveryOrderNoEqualTo; independent of deliveryOrderId, so the two can
	 * disagree if set separately.
	 */
	private String deliveryOrderNo;

	/**
	 * BigDecimal.equals also compares scale, so 5.0 and 5.00 are not equal under equals; use
	 * compareTo, which returns 0 for them.
	 */
	private BigDecimal deliveryQuantity;

	private String materialNo;

	/**
	 * Kept as text unlike the BigDecimal quantities, so arithmetic needs a conversion such as new
	 * BigDecimal(packQuantity), which throws NumberFormatException on non-numeric text.
	 */
	private String packQuantity;

	/**
	 * Matched by andProjectIdEqualTo against PROJECT_ID.
	 */
	private String projectId;

	private String purCompanyCode;

	private String purCompanyId;

	private String purCompanyName;

	private String purOrderId;

	private String purOrderItemId;

	private String purOrderItemNo;

	private String purOrderNo;

	private String purUserId;

	private String purUserName;

	/**
	 * No rule ties quantity to deliveryQuantity, deliveredQuantity, canDeliveryQuantity,
	 * onwayQuantity or freezeQuantity here; each setter accepts any value, including negative or
	 * null.
	 */
	private BigDecimal quantity;

	private BigDecimal sapReceivingQuantity;

	private BigDecimal singleWeight;

	private String supplierMaterialName;

	private String supplierMaterialNumber;

	private String voucher;

	/**
	 * Kept as an opaque string; nothing in this class checks its format or length.
	 */
	private String aufnr;

	private String brand;

	private String bstae;

	private BigDecimal canDeliveryQuantity;

	private String chineseName;

	private String companyName;

	/**
	 * Date is mutable and kept by reference, so calling setTime on the object passed in or
	 * returned changes this item's value as well.
	 */
	private Date createTime;

	private BigDecimal deliveredQuantity;

	private Date deliveryDate;

	private String deliveryMaterialName;

	/**
	 * Boxed Integer, so an unset value is null; comparing with an int, as in getDeliveryOver() ==
	 * 1, unboxes and throws NullPointerException.
	 */
	private Integer deliveryOver;

	/**
	 * Child package rows; each DeliveryPackage also has its own deliveryOrderItemId, and nothing
	 * here fills the list or checks that those ids match this item's id. For Java serialization to
	 * succeed, the list object itself must be serializable, as ArrayList is.
	 */
	private List<DeliveryPackage> deliveryPackageLists;

	private Integer deliveryStatus;

	private String departmentId;

	private String departmentName;

	private BigDecimal exchangeRate;

	private Date expectArriveTime;

	private String factoryCode;

	private BigDecimal freezeQuantity;

	private String interTradeCode;

	private String interTradeDesc;

	/**
	 * Matched by andIsEnableEqualTo; like the other Integer flags it may be null.
	 */
	private Integer isEnable;

	private String jx;

	private String loggr;

	private String materialDesc;

	private String materialId;

	private String model;

	private BigDecimal noTaxAmount;

	private BigDecimal onwayQuantity;

	private BigDecimal price;

	/**
	 * Text, while sapReceivingQuantity is a BigDecimal; compare them only after converting this
	 * value.
	 */
	private String receiptQuantity;

	private String remark;

	private String sourceArea;

	private BigDecimal taxAmount;

	private String taxCode;

	private BigDecimal taxPrice;

	private BigDecimal totalNetWeight;

	private String type;

	private String userId;

	private String userName;

	private String warehouseCode;

	private String warehouseName;

	private String wempf;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getDeliveryOrderId() {
		return deliveryOrderId;
	}

	public void setDeliveryOrderId(String deliveryOrderId) {
		this.deliveryOrderId = deliveryOrderId;
	}

	public String getDeliveryOrderItemNo() {
		return deliveryOrderItemNo;
	}

	public void setDeliveryOrderItemNo(String deliveryOrderItemNo) {
		this.deliveryOrderItemNo = deliveryOrderItemNo;
	}

	public String getDeliveryOrderNo() {
		return deliveryOrderNo;
	}

	public void setDeliveryOrderNo(String deliveryOrderNo) {
		this.deliveryOrderNo = deliveryOrderNo;
	}

	public BigDecimal getDeliveryQuantity() {
		return deliveryQuantity;
	}

	public void setDeliveryQuantity(BigDecimal deliveryQuantity) {
		this.deliveryQuantity = deliveryQuantity;
	}

	public String getMaterialNo() {
		return materialNo;
	}

	public void setMaterialNo(String materialNo) {
		this.materialNo = materialNo;
	}

	public String getPackQuantity() {
		return packQuantity;
	}

	public void setPackQuantity(String packQuantity) {
		this.packQuantity = packQuantity;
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

	public String getPurOrderId() {
		return purOrderId;
	}

	public void setPurOrderId(String purOrderId) {
		this.purOrderId = purOrderId;
	}

	public String getPurOrderItemId() {
		return purOrderItemId;
	}

	public void setPurOrderItemId(String purOrderItemId) {
		this.purOrderItemId = purOrderItemId;
	}

	public String getPurOrderItemNo() {
		return purOrderItemNo;
	}

	public void setPurOrderItemNo(String purOrderItemNo) {
		this.purOrderItemNo = purOrderItemNo;
	}

	public String getPurOrderNo() {
		return purOrderNo;
	}

	public void setPurOrderNo(String purOrderNo) {
		this.purOrderNo = purOrderNo;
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

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public BigDecimal getSapReceivingQuantity() {
		return sapReceivingQuantity;
	}

	public void setSapReceivingQuantity(BigDecimal sapReceivingQuantity) {
		this.sapReceivingQuantity = sapReceivingQuantity;
	}

	public BigDecimal getSingleWeight() {
		return singleWeight;
	}

	public void setSingleWeight(BigDecimal singleWeight) {
		this.singleWeight = singleWeight;
	}

	public String getSupplierMaterialName() {
		return supplierMaterialName;
	}

	public void setSupplierMaterialName(String supplierMaterialName) {
		this.supplierMaterialName = supplierMaterialName;
	}

	public String getSupplierMaterialNumber() {
		return supplierMaterialNumber;
	}

	public void setSupplierMaterialNumber(String supplierMaterialNumber) {
		this.supplierMaterialNumber = supplierMaterialNumber;
	}

	public String getVoucher() {
		return voucher;
	}

	public void setVoucher(String voucher) {
		this.voucher = voucher;
	}

	public String getAufnr() {
		return aufnr;
	}

	public void setAufnr(String aufnr) {
		this.aufnr = aufnr;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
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

	public void setCanDeliveryQuantity(BigDecimal canDeliveryQuantity) {
		this.canDeliveryQuantity = canDeliveryQuantity;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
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

	public BigDecimal getDeliveredQuantity() {
		return deliveredQuantity;
	}

	public void setDeliveredQuantity(BigDecimal deliveredQuantity) {
		this.deliveredQuantity = deliveredQuantity;
	}

	public Date getDeliveryDate() {
		return deliveryDate;
	}

	public void setDeliveryDate(Date deliveryDate) {
		this.deliveryDate = deliveryDate;
	}

	public String getDeliveryMaterialName() {
		return deliveryMaterialName;
	}

	public void setDeliveryMaterialName(String deliveryMaterialName) {
		this.deliveryMaterialName = deliveryMaterialName;
	}

	public Integer getDeliveryOver() {
		return deliveryOver;
	}

	public void setDeliveryOver(Integer deliveryOver) {
		this.deliveryOver = deliveryOver;
	}

	/**
	 * Returns the stored list itself, not a copy, so adding or removing elements changes this
	 * item's packages.
	 */
	public List<DeliveryPackage> getDeliveryPackageLists() {
		return deliveryPackageLists;
	}

	/**
	 * Keeps the caller's reference and accepts null, so code that loops over
	 * getDeliveryPackageLists must handle a missing list.
	 */
	public void setDeliveryPackageLists(List<DeliveryPackage> deliveryPackageLists) {
		this.deliveryPackageLists = deliveryPackageLists;
	}

	public Integer getDeliveryStatus() {
		return deliveryStatus;
	}

	public void setDeliveryStatus(Integer deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	public String getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(String departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public BigDecimal getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(BigDecimal exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public Date getExpectArriveTime() {
		return expectArriveTime;
	}

	public void setExpectArriveTime(Date expectArriveTime) {
		this.expectArriveTime = expectArriveTime;
	}

	public String getFactoryCode() {
		return factoryCode;
	}

	public void setFactoryCode(String factoryCode) {
		this.factoryCode = factoryCode;
	}

	public BigDecimal getFreezeQuantity() {
		return freezeQuantity;
	}

	public void setFreezeQuantity(BigDecimal freezeQuantity) {
		this.freezeQuantity = freezeQuantity;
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

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public String getMaterialId() {
		return materialId;
	}

	public void setMaterialId(String materialId) {
		this.materialId = materialId;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public BigDecimal getNoTaxAmount() {
		return noTaxAmount;
	}

	public void setNoTaxAmount(BigDecimal noTaxAmount) {
		this.noTaxAmount = noTaxAmount;
	}

	public BigDecimal getOnwayQuantity() {
		return onwayQuantity;
	}

	public void setOnwayQuantity(BigDecimal onwayQuantity) {
		this.onwayQuantity = onwayQuantity;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public String getReceiptQuantity() {
		return receiptQuantity;
	}

	public void setReceiptQuantity(String receiptQuantity) {
		this.receiptQuantity = receiptQuantity;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSourceArea() {
		return sourceArea;
	}

	public void setSourceArea(String sourceArea) {
		this.sourceArea = sourceArea;
	}

	public BigDecimal getTaxAmount() {
		return taxAmount;
	}

	public void setTaxAmount(BigDecimal taxAmount) {
		this.taxAmount = taxAmount;
	}

	public String getTaxCode() {
		return taxCode;
	}

	public void setTaxCode(String taxCode) {
		this.taxCode = taxCode;
	}

	public BigDecimal getTaxPrice() {
		return taxPrice;
	}

	public void setTaxPrice(BigDecimal taxPrice) {
		this.taxPrice = taxPrice;
	}

	public BigDecimal getTotalNetWeight() {
		return totalNetWeight;
	}

	public void setTotalNetWeight(BigDecimal totalNetWeight) {
		this.totalNetWeight = totalNetWeight;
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

	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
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
}
