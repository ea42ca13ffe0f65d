/*
 * Serializable holder of one item's data. It combines identifier and name strings for orders, plan
 * items, materials, companies, departments, warehouses and users with BigDecimal quantities,
 * prices and amounts, Integer status flags and Date fields. It also carries nested objects: lists
 * of DeliveryOrderEquipment and DeliveryOrderFile rows, and single SupDeliveryPlanItem and
 * SupplierOrderItem references. Each accessor reads or assigns its field directly, and nothing is
 * computed, validated or copied. With no initializers, every field starts null.
 */
package com.selbelor.base.delivery.entity;

import java.io.Serializable;
import com.selbelor.base.plan.entity.SupDeliveryPlanItem;
import com.selbelor.base.purchase.entity.SupplierOrderItem;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * No equals or hashCode is declared, so instances compare by identity: two items with the same id
 * are distinct keys in a HashSet or HashMap.
 */
public class DeliveryOrderItem implements Serializable {

	/**
	 * Changing this value makes previously serialized forms fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Stays null until set; this class generates no identifier.
	 */
	private String id;

	private String accountCode;

	private String accountSetId;

	private String accountSetName;

	private String brand;

	/**
	 * Held as given. This class never recomputes it from quantity, deliveredQuantity or
	 * onwayQuantity when those change.
	 */
	private BigDecimal canDeliveryQuantity;

	private String caseNo;

	private String chineseName;

	private String companyCode;

	private String companyId;

	private String companyName;

	private String consignee;

	private String consigneeId;

	/**
	 * Mutable Date stored by reference; a caller that modifies the instance it passed in or got
	 * back changes this item too.
	 */
	private Date createTime;

	private String currency;

	private String dataSource;

	/**
	 * Independent of deliveryQuantity and receivedQuantity; no arithmetic ties them here.
	 */
	private BigDecimal deliveredQuantity;

	/**
	 * Separate from receiveDate and receivedDate; each Date is set on its own.
	 */
	private Date deliveryDate;

	private String deliveryLocation;

	private String deliveryMaterialName;

	/**
	 * Null until set, not an empty list, so iterating without a null check throws
	 * NullPointerException.
	 */
	private List<DeliveryOrderEquipment> deliveryOrderEquipmentList;

	/**
	 * DeliveryOrderFile and DeliveryOrderEquipment both implement Serializable, so these lists
	 * serialize as far as the list implementation supports it.
	 */
	private List<DeliveryOrderFile> deliveryOrderFiles;

	/**
	 * A plain string link; setting it does not fill deliveryOrderNo, and the two can disagree.
	 */
	private String deliveryOrderId;

	private String deliveryOrderItemNo;

	private String deliveryOrderNo;

	private String deliveryPlanItemId;

	/**
	 * BigDecimal equals includes scale: 5.0 and 5.00 are unequal under equals while compareTo
	 * returns 0, so quantity checks should use compareTo.
	 */
	private BigDecimal deliveryQuantity;

	/**
	 * Boxed Integer, the same type DeliveryOrderExample uses for its status filters; unboxing a
	 * null value throws NullPointerException.
	 */
	private Integer deliveryStatus;

	/**
	 * departId and departName are separate from departmentId and departmentName; setting one pair
	 * leaves the other untouched.
	 */
	private String departId;

	private String departName;

	private String departmentId;

	private String departmentName;

	private String factoryCode;

	private String factoryName;

	/**
	 * Null when unset rather than zero, so adding it to a total needs a null check first.
	 */
	private BigDecimal freight;

	private String inTheOrganizationId;

	private String inTheOrganizationName;

	private String institutionsId;

	private String institutionsName;

	/**
	 * Integer flag with no default; a null here is not treated as zero by this class.
	 */
	private Integer isEnable;

	/**
	 * Same boxed-Integer rule as isEnable: read it with a null check before using it as an int.
	 */
	private Integer isJit;

	private String materialDesc;

	private String materialId;

	private String materialNo;

	private String model;

	/**
	 * noTaxAmount, noTaxPrice, taxAmount and taxPrice are stored independently. For example,
	 * setting taxPrice to 11 with quantity 2 leaves taxAmount unchanged.
	 */
	private BigDecimal noTaxAmount;

	private BigDecimal noTaxPrice;

	private BigDecimal onwayQuantity;

	private String orderUnit;

	private String priceUnit;

	private String productCode;

	private String productCodeWx;

	/**
	 * String id with no link to another field here.
	 */
	private String projectId;

	private String purCompanyCode;

	private String purCompanyId;

	private String purCompanyName;

	/**
	 * purOrderId, purOrderItemId, purOrderItemNo and purOrderNo are four independent strings; none
	 * is derived from another.
	 */
	private String purOrderId;

	private String purOrderItemId;

	private String purOrderItemNo;

	private String purOrderNo;

	private String purUserId;

	private String purUserName;

	private String purchasePhone;

	/**
	 * Separate from deliveryQuantity and canDeliveryQuantity; setting it changes neither.
	 */
	private BigDecimal quantity;

	/**
	 * Kept as a String, unlike the BigDecimal quantities, so a value such as 12.5 must be parsed
	 * before arithmetic. As text, 10 sorts before 9.
	 */
	private String receiptQuantity;

	/**
	 * receiveDate and receivedDate are two distinct fields; setting one leaves the other null.
	 */
	private Date receiveDate;

	private BigDecimal receivedAmount;

	private Date receivedDate;

	/**
	 * BigDecimal and independent of receiptQuantity, which holds text.
	 */
	private BigDecimal receivedQuantity;

	private String receivedRemark;

	private String remark;

	/**
	 * Integer status; null until assigned.
	 */
	private Integer returnStatus;

	/**
	 * Not subtracted from any other quantity by this class.
	 */
	private BigDecimal returnedQuantity;

	private String shopOrderNo;

	private BigDecimal singleWeight;

	private String sourceArea;

	/**
	 * An object reference held alongside the deliveryPlanItemId string; this class does not keep
	 * the two in step.
	 */
	private SupDeliveryPlanItem supDeliveryPlanItem;

	/**
	 * Likewise held beside purOrderItemId with no syncing; the getter and setter names use
	 * supOrderItem.
	 */
	private SupplierOrderItem supOrderItem;

	private String supplierMaterialName;

	private String supplierMaterialNumber;

	/**
	 * Null when unset; a caller summing amounts across items must handle null entries.
	 */
	private BigDecimal taxAmount;

	private String taxCode;

	private BigDecimal taxPrice;

	private String totalGroupId;

	private String totalGroupName;

	private String type;

	private String userId;

	private String userName;

	private String warehouseCode;

	private String warehouseName;

	/**
	 * Returns the stored String directly; null means no id has been assigned.
	 */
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

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public BigDecimal getCanDeliveryQuantity() {
		return canDeliveryQuantity;
	}

	public void setCanDeliveryQuantity(BigDecimal canDeliveryQuantity) {
		this.canDeliveryQuantity = canDeliveryQuantity;
	}

	public String getCaseNo() {
		return caseNo;
	}

	public void setCaseNo(String caseNo) {
		this.caseNo = caseNo;
	}

	public String getChineseName() {
		return chineseName;
	}

	public void setChineseName(String chineseName) {
		this.chineseName = chineseName;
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

	/**
	 * Returns the same Date instance that was set, not a copy.
	 */
	public Date getCreateTime() {
		return createTime;
	}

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

	public String getDeliveryLocation() {
		return deliveryLocation;
	}

	public void setDeliveryLocation(String deliveryLocation) {
		this.deliveryLocation = deliveryLocation;
	}

	public String getDeliveryMaterialName() {
		return deliveryMaterialName;
	}

	public void setDeliveryMaterialName(String deliveryMaterialName) {
		this.deliveryMaterialName = deliveryMaterialName;
	}

	public List<DeliveryOrderEquipment> getDeliveryOrderEquipmentList() {
		return deliveryOrderEquipmentList;
	}

	/**
	 * Stores the caller's list reference, so later edits to that list appear through the getter.
	 */
	public void setDeliveryOrderEquipmentList(List<DeliveryOrderEquipment> deliveryOrderEquipmentList) {
		this.deliveryOrderEquipmentList = deliveryOrderEquipmentList;
	}

	public List<DeliveryOrderFile> getDeliveryOrderFiles() {
		return deliveryOrderFiles;
	}

	/**
	 * Same reference semantics as the equipment list: no copy is made, and passing null clears it.
	 */
	public void setDeliveryOrderFiles(List<DeliveryOrderFile> deliveryOrderFiles) {
		this.deliveryOrderFiles = deliveryOrderFiles;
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

	public String getDeliveryPlanItemId() {
		return deliveryPlanItemId;
	}

	public void setDeliveryPlanItemId(String deliveryPlanItemId) {
		this.deliveryPlanItemId = deliveryPlanItemId;
	}

	public BigDecimal getDeliveryQuantity() {
		return deliveryQuantity;
	}

	public void setDeliveryQuantity(BigDecimal deliveryQuantity) {
		this.deliveryQuantity = deliveryQuantity;
	}

	public Integer getDeliveryStatus() {
		return deliveryStatus;
	}

	/**
	 * Accepts null, which also erases any earlier status value.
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

	public String getMaterialNo() {
		return materialNo;
	}

	public void setMaterialNo(String materialNo) {
		this.materialNo = materialNo;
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

	public BigDecimal getNoTaxPrice() {
		return noTaxPrice;
	}

	public void setNoTaxPrice(BigDecimal noTaxPrice) {
		this.noTaxPrice = noTaxPrice;
	}

	public BigDecimal getOnwayQuantity() {
		return onwayQuantity;
	}

	public void setOnwayQuantity(BigDecimal onwayQuantity) {
		this.onwayQuantity = onwayQuantity;
	}

	public String getOrderUnit() {
		return orderUnit;
	}

	public void setOrderUnit(String orderUnit) {
		this.orderUnit = orderUnit;
	}

	public String getPriceUnit() {
		return priceUnit;
	}

	public void setPriceUnit(String priceUnit) {
		this.priceUnit = priceUnit;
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

	public String getPurchasePhone() {
		return purchasePhone;
	}

	public void setPurchasePhone(String purchasePhone) {
		this.purchasePhone = purchasePhone;
	}

	public BigDecimal getQuantity() {
		return quantity;
	}

	public void setQuantity(BigDecimal quantity) {
		this.quantity = quantity;
	}

	public String getReceiptQuantity() {
		return receiptQuantity;
	}

	/**
	 * Takes any text unchecked, so a value that does not parse as a number is stored without
	 * error.
	 */
	public void setReceiptQuantity(String receiptQuantity) {
		this.receiptQuantity = receiptQuantity;
	}

	public Date getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(Date receiveDate) {
		this.receiveDate = receiveDate;
	}

	public BigDecimal getReceivedAmount() {
		return receivedAmount;
	}

	public void setReceivedAmount(BigDecimal receivedAmount) {
		this.receivedAmount = receivedAmount;
	}

	public Date getReceivedDate() {
		return receivedDate;
	}

	public void setReceivedDate(Date receivedDate) {
		this.receivedDate = receivedDate;
	}

	public BigDecimal getReceivedQuantity() {
		return receivedQuantity;
	}

	public void setReceivedQuantity(BigDecimal receivedQuantity) {
		this.receivedQuantity = receivedQuantity;
	}

	public String getReceivedRemark() {
		return receivedRemark;
	}

	public void setReceivedRemark(String receivedRemark) {
		this.receivedRemark = receivedRemark;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(Integer returnStatus) {
		this.returnStatus = returnStatus;
	}

	public BigDecimal getReturnedQuantity() {
		return returnedQuantity;
	}

	public void setReturnedQuantity(BigDecimal returnedQuantity) {
		this.returnedQuantity = returnedQuantity;
	}

	public String getShopOrderNo() {
		return shopOrderNo;
	}

	public void setShopOrderNo(String shopOrderNo) {
		this.shopOrderNo = shopOrderNo;
	}

	public BigDecimal getSingleWeight() {
		return singleWeight;
	}

	public void setSingleWeight(BigDecimal singleWeight) {
		this.singleWeight = singleWeight;
	}

	public String getSourceArea() {
		return sourceArea;
	}

	public void setSourceArea(String sourceArea) {
		this.sourceArea = sourceArea;
	}

	public SupDeliveryPlanItem getSupDeliveryPlanItem() {
		return supDeliveryPlanItem;
	}

	/**
	 * Stores the object itself; deliveryPlanItemId is not updated from it.
	 */
	public void setSupDeliveryPlanItem(SupDeliveryPlanItem supDeliveryPlanItem) {
		this.supDeliveryPlanItem = supDeliveryPlanItem;
	}

	public SupplierOrderItem getSupOrderItem() {
		return supOrderItem;
	}

	/**
	 * Stores the reference only; purOrderItemId keeps whatever value it had.
	 */
	public void setSupOrderItem(SupplierOrderItem supOrderItem) {
		this.supOrderItem = supOrderItem;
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

	/**
	 * warehouseCode and warehouseName are independent; setting the code neither looks up nor
	 * clears the name.
	 */
	public String getWarehouseCode() {
		return warehouseCode;
	}

	public void setWarehouseCode(String warehouseCode) {
		this.warehouseCode = warehouseCode;
	}

	public String getWarehouseName() {
		return warehouseName;
	}

	/**
	 * Plain assignment with no trimming or validation; null and empty strings are stored as given.
	 */
	public void setWarehouseName(String warehouseName) {
		this.warehouseName = warehouseName;
	}
}
