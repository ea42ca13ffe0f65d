/*
 * Holds one invoice application record as a plain serializable bean. It records who raised it, the
 * organisation, purchasing company and account set it belongs to, the bill-to address, invoice
 * type and amounts, batch position, covered time range and states. Getters and setters do no
 * checks, so nothing here validates values, keeps related fields in step or computes totals;
 * callers must fill and reconcile them.
 */
package com.selbelor.jd.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 京东开票申请：按外部账单向京东申请开具发票的一批，及京东的答复
 */
public class JingdongInvoice implements Serializable {

	/**
	 * This is the fixed version for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	private String id;

	/**
	 * accountCode, accountSetId and accountSetName are independent strings, so setting the id does
	 * not fill in the name.
	 */
	private String accountCode;

	private String accountSetId;

	private String accountSetName;

	/**
	 * approvalStatus and invoiceState are separate free-form strings, and nothing here limits them
	 * to a set of values.
	 */
	private String approvalStatus;

	private String billPeople;

	/**
	 * The bill-to address is split into province, city, county and town levels. Each has a code
	 * field and a matching Name field, set separately, so changing a code leaves the old name
	 * unless both setters are called.
	 */
	private String billToAddress;

	private String billToCity;

	private String billToCityName;

	private String billToContact;

	private String billToCounty;

	private String billToCountyName;

	/**
	 * billToParty, billToContact and billPeople are plain strings, with no format or length checks
	 * in this class.
	 */
	private String billToParty;

	private String billToProvince;

	private String billToProvinceName;

	private String billToTown;

	private String billToTownName;

	/**
	 * bizInvoiceContent, invoiceNum, invoiceOrg and invoiceType are boxed Integers, so unset reads
	 * as null, and equality checks should use equals rather than ==.
	 */
	private Integer bizInvoiceContent;

	/**
	 * createTime, updateTime, startTime and endTime are java.util.Date, which is mutable.
	 */
	private Date createTime;

	private String createUserId;

	/**
	 * createUserId and createUserName are not linked, so either one can be set without the other.
	 */
	private String createUserName;

	/**
	 * currentBatch and totalBatch are stored independently and are not compared here, so any
	 * ordering between them is up to the caller.
	 */
	private Integer currentBatch;

	/**
	 * departId and departName, like institutionsId and institutionsName, are separate setters with
	 * no lookup between them.
	 */
	private String departId;

	private String departName;

	/**
	 * endTime is not checked against startTime, so an inverted range is stored as given.
	 */
	private Date endTime;

	private String enterpriseTaxpayer;

	/**
	 * externalBillId is a plain string reference; this class neither loads nor checks the bill it
	 * points to.
	 */
	private String externalBillId;

	/**
	 * inTheOrganizationId and inTheOrganizationName follow the same id and name pattern and are
	 * not validated.
	 */
	private String inTheOrganizationId;

	private String inTheOrganizationName;

	private String institutionsId;

	private String institutionsName;

	/**
	 * invoiceDate is kept as text, unlike the Date-typed time fields. Its format is whatever the
	 * setter received, and it cannot be compared as a date without parsing.
	 */
	private String invoiceDate;

	private Integer invoiceNum;

	private Integer invoiceOrg;

	/**
	 * invoicePrice and totalInvoiceAmount are BigDecimal and are not derived from each other.
	 * Compare amounts with compareTo, because equals also compares scale, so 5.0 and 5.00 differ.
	 */
	private BigDecimal invoicePrice;

	private String invoiceReturn;

	private String invoiceState;

	private Integer invoiceType;

	private String markId;

	/**
	 * poNo, supplierOrder, settlementId and markId are plain strings, and none is checked for
	 * format or uniqueness here.
	 */
	private String poNo;

	private String purCompanyFullName;

	/**
	 * purCompanyFullName, purCompanyId, purCompanyName and purCompanySrmCode are each set on their
	 * own; this class looks none of them up.
	 */
	private String purCompanyId;

	private String purCompanyName;

	private String purCompanySrmCode;

	private String settlementId;

	private Date startTime;

	private String supplierOrder;

	/**
	 * title and enterpriseTaxpayer are stored as given, with no length or format checks in this
	 * class.
	 */
	private String title;

	private Integer totalBatch;

	/**
	 * totalGroupId and totalGroupName are set independently, so a renamed group keeps the old name
	 * until setTotalGroupName is called.
	 */
	private String totalGroupId;

	private String totalGroupName;

	private BigDecimal totalInvoiceAmount;

	/**
	 * No setter refreshes updateTime; it changes only when setUpdateTime is called.
	 */
	private Date updateTime;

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

	public String getApprovalStatus() {
		return approvalStatus;
	}

	public void setApprovalStatus(String approvalStatus) {
		this.approvalStatus = approvalStatus;
	}

	public String getBillPeople() {
		return billPeople;
	}

	public void setBillPeople(String billPeople) {
		this.billPeople = billPeople;
	}

	public String getBillToAddress() {
		return billToAddress;
	}

	public void setBillToAddress(String billToAddress) {
		this.billToAddress = billToAddress;
	}

	public String getBillToCity() {
		return billToCity;
	}

	public void setBillToCity(String billToCity) {
		this.billToCity = billToCity;
	}

	public String getBillToCityName() {
		return billToCityName;
	}

	public void setBillToCityName(String billToCityName) {
		this.billToCityName = billToCityName;
	}

	public String getBillToContact() {
		return billToContact;
	}

	public void setBillToContact(String billToContact) {
		this.billToContact = billToContact;
	}

	public String getBillToCounty() {
		return billToCounty;
	}

	public void setBillToCounty(String billToCounty) {
		this.billToCounty = billToCounty;
	}

	public String getBillToCountyName() {
		return billToCountyName;
	}

	public void setBillToCountyName(String billToCountyName) {
		this.billToCountyName = billToCountyName;
	}

	public String getBillToParty() {
		return billToParty;
	}

	public void setBillToParty(String billToParty) {
		this.billToParty = billToParty;
	}

	public String getBillToProvince() {
		return billToProvince;
	}

	public void setBillToProvince(String billToProvince) {
		this.billToProvince = billToProvince;
	}

	public String getBillToProvinceName() {
		return billToProvinceName;
	}

	public void setBillToProvinceName(String billToProvinceName) {
		this.billToProvinceName = billToProvinceName;
	}

	public String getBillToTown() {
		return billToTown;
	}

	public void setBillToTown(String billToTown) {
		this.billToTown = billToTown;
	}

	public String getBillToTownName() {
		return billToTownName;
	}

	public void setBillToTownName(String billToTownName) {
		this.billToTownName = billToTownName;
	}

	public Integer getBizInvoiceContent() {
		return bizInvoiceContent;
	}

	public void setBizInvoiceContent(Integer bizInvoiceContent) {
		this.bizInvoiceContent = bizInvoiceContent;
	}

	/**
	 * Returns the stored Date object itself, so mutating the result changes this record's
	 * createTime too.
	 */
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

	public Integer getCurrentBatch() {
		return currentBatch;
	}

	public void setCurrentBatch(Integer currentBatch) {
		this.currentBatch = currentBatch;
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

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public String getEnterpriseTaxpayer() {
		return enterpriseTaxpayer;
	}

	public void setEnterpriseTaxpayer(String enterpriseTaxpayer) {
		this.enterpriseTaxpayer = enterpriseTaxpayer;
	}

	public String getExternalBillId() {
		return externalBillId;
	}

	public void setExternalBillId(String externalBillId) {
		this.externalBillId = externalBillId;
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

	public String getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(String invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public Integer getInvoiceNum() {
		return invoiceNum;
	}

	public void setInvoiceNum(Integer invoiceNum) {
		this.invoiceNum = invoiceNum;
	}

	public Integer getInvoiceOrg() {
		return invoiceOrg;
	}

	public void setInvoiceOrg(Integer invoiceOrg) {
		this.invoiceOrg = invoiceOrg;
	}

	public BigDecimal getInvoicePrice() {
		return invoicePrice;
	}

	public void setInvoicePrice(BigDecimal invoicePrice) {
		this.invoicePrice = invoicePrice;
	}

	public String getInvoiceReturn() {
		return invoiceReturn;
	}

	public void setInvoiceReturn(String invoiceReturn) {
		this.invoiceReturn = invoiceReturn;
	}

	public String getInvoiceState() {
		return invoiceState;
	}

	public void setInvoiceState(String invoiceState) {
		this.invoiceState = invoiceState;
	}

	public Integer getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(Integer invoiceType) {
		this.invoiceType = invoiceType;
	}

	public String getMarkId() {
		return markId;
	}

	public void setMarkId(String markId) {
		this.markId = markId;
	}

	public String getPoNo() {
		return poNo;
	}

	public void setPoNo(String poNo) {
		this.poNo = poNo;
	}

	public String getPurCompanyFullName() {
		return purCompanyFullName;
	}

	public void setPurCompanyFullName(String purCompanyFullName) {
		this.purCompanyFullName = purCompanyFullName;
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

	public String getSettlementId() {
		return settlementId;
	}

	public void setSettlementId(String settlementId) {
		this.settlementId = settlementId;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public String getSupplierOrder() {
		return supplierOrder;
	}

	public void setSupplierOrder(String supplierOrder) {
		this.supplierOrder = supplierOrder;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getTotalBatch() {
		return totalBatch;
	}

	public void setTotalBatch(Integer totalBatch) {
		this.totalBatch = totalBatch;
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

	public BigDecimal getTotalInvoiceAmount() {
		return totalInvoiceAmount;
	}

	public void setTotalInvoiceAmount(BigDecimal totalInvoiceAmount) {
		this.totalInvoiceAmount = totalInvoiceAmount;
	}

	/**
	 * As with the other Date getters, the returned object is the field itself, not a copy.
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
