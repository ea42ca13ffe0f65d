/*
 * Mutable record of one company, kept as private fields that are each reached through a plain
 * getter and setter with no validation, copying or side effects. Most values are Strings. Flags
 * and some codes are boxed Integers, so null marks them unset; staffing counts are BigDecimal and
 * times are java.util.Date. Several properties come as code and description pairs, plus a
 * five-tier product-type group, all stored independently of each other. Lists of users, ids, codes
 * and product types are held by reference, so callers share them with the object.
 */
package com.selbelor.base.company.entity;

import com.selbelor.base.core.entity.user.User;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 企业（采购方、供应商）
 */
public class Company implements Serializable {

	/**
	 * Fixed at 1, so Java serialization treats every shape of this class as the same stream
	 * version. Fields added later are left at their defaults when old streams are read, and fields
	 * absent from the class are ignored.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Plain String key with no format check or generation in this class; it stays null until setId
	 * is called.
	 */
	private String id;

	private String companyCode;

	private String companyName;

	private String companyFullName;

	private String companyEnglishAbbreviation;

	private String englishCompanyName;

	private String companySapCode;

	private String projectId;

	/**
	 * Another String with no check here that it matches an existing id or differs from this
	 * record's own id.
	 */
	private String parentId;

	/**
	 * isEnable and finishFlag are boxed Integers, so null means unset. A caller that unboxes a
	 * null into an int gets a NullPointerException.
	 */
	private Integer isEnable;

	private Integer finishFlag;

	/**
	 * createTime and updateTime are mutable Date objects stored by reference. Nothing here fills
	 * them in or keeps updateTime later than createTime.
	 */
	private Date createTime;

	private Date updateTime;

	private String supplierStatusCode;

	private String supplierStatusDesc;

	/**
	 * supplierType, supplierClassification and companyMainBody are Integer codes, while
	 * supClassification below is a String. The two classification fields therefore hold different
	 * kinds of value and are not kept in step.
	 */
	private Integer supplierType;

	private Integer supplierClassification;

	private String supClassification;

	private Integer companyMainBody;

	/**
	 * The freeze window is two independent Dates. The setters accept any order, or null for either
	 * end, with no check that the begin date comes first.
	 */
	private Date frozenBeginDate;

	private Date frozenEndDate;

	private String purOrganization;

	private String mobilephone;

	private String telephone;

	private String email;

	private String fax;

	private String website;

	private String address;

	private String englishAddress;

	private String country;

	private String province;

	private String city;

	private String contacts;

	private String corporateCode;

	private String corporateRepresentative;

	private String taxNumber;

	private String tax;

	private String taxType;

	private String idType;

	private String idNumber;

	private String businessBook;

	private String industryCode;

	private String industryDesc;

	private String institutionCode;

	private String institutionName;

	/**
	 * Free text rather than a number, so any arithmetic on it needs parsing by the caller.
	 */
	private String registeredCapital;

	private String businessScope;

	private String associatedCompany;

	private String shareholderSituation;

	private Date companyEstablishmentTime;

	private String capitalType;

	private String paymentMethod;

	private String settementMethod;

	/**
	 * The six head counts are BigDecimal, so each can be null or fractional, and totalNumber is
	 * stored separately rather than derived from the other five. Compare them with compareTo,
	 * since equals also checks scale: new BigDecimal("2.0").equals(new BigDecimal("2.00")) is
	 * false, while compareTo returns 0.
	 */
	private BigDecimal salesmanNumber;

	private BigDecimal technicianNumber;

	private BigDecimal managerNumber;

	private BigDecimal qualityInspectorNumber;

	private BigDecimal totalNumber;

	private BigDecimal productionNumber;

	/**
	 * The bank details are separate Strings with no cross-check among account, name, code, line
	 * number and opening bank.
	 */
	private String bankAccount;

	private String bankAddress;

	private String bankName;

	private String bankReferenceField;

	private String bankLineNumber;

	private String bankCode;

	private String openingBank;

	private String corporationLegalPerson;

	private String businessLicenseNumber;

	private String businessType;

	private String classificationThree;

	private String companyType;

	private String delegateType;

	private String externalManufacturer;

	private String firstCompanyType;

	private String secondCompanyType;

	private String secondCompanyTypeDesc;

	private String groupCode;

	private String industrialType;

	/**
	 * Boxed Integer, so null is possible alongside any numeric value; unboxing it unchecked can
	 * throw.
	 */
	private Integer isWriteSapSuccess;

	private String orderCurren;

	private String orderCurrenDesc;

	private String payConditionsCode;

	private String payConditionsDesc;

	private String paymentPeriod;

	private String paymentPeriodDesc;

	/**
	 * The product type comes in five tiers, First to Fifth, each with a code, a description and an
	 * Integer cognizance value. The tiers are independent fields: setting one leaves the others
	 * untouched, and nothing enforces filling them in order.
	 */
	private String productTypeFirst;

	private String productTypeFirstDesc;

	private Integer productTypeFirstCognizance;

	private String productTypeSecond;

	private String productTypeSecondDesc;

	private Integer productTypeSecondCognizance;

	private String productTypeThird;

	private String productTypeThirdDesc;

	private Integer productTypeThirdCognizance;

	private String productTypeFourth;

	private String productTypeFourthDesc;

	private Integer productTypeFourthCognizance;

	private String productTypeFifth;

	private String productTypeFifthDesc;

	private Integer productTypeFifthCognizance;

	private String purchaseCycle;

	private String purchasingGroup;

	private String purchasingStaff;

	private String sqaLeader;

	private String supplierDevelopLeader;

	private String supAccountGroup;

	private String supplyProperties;

	private String reconciliationAccountName;

	private String internationalTradeCondition;

	private String salesman;

	private String salesmanPhone;

	private String invoiceVerify;

	private String automaticPurchaseOrder;

	/**
	 * Mutable Date held by reference, like the other Date fields, so a caller keeping the same
	 * object can change it later.
	 */
	private Date plannedDeliveryTime;

	private String partnerRoleCode;

	private String partnerRoleName;

	private String supplierTemporaryCode;

	/**
	 * Held as the String passed to setPassword and returned unchanged by getPassword. It is not
	 * transient, so Java serialization writes it along with the other fields.
	 */
	private String password;

	/**
	 * userList and the three lists after it are held by reference. The setter stores the caller's
	 * list and the getter hands back that same list, so changes made through either side show in
	 * both. Each list starts null, not empty.
	 */
	private List<User> userList;

	/**
	 * Serializing a Company also serializes these lists, so their implementations and elements
	 * must be serializable or writeObject throws NotSerializableException.
	 */
	private List<String> materialCategoryIdList;

	/**
	 * Sits beside the single companySapCode field; nothing here makes the list contain that value
	 * or keeps the two in step.
	 */
	private List<String> companySapCodeList;

	/**
	 * A typed list of CompanyProductType objects, not a String, despite holding what the other
	 * fields keep as separate product-type tiers.
	 */
	private List<CompanyProductType> productTypeJson;

	/**
	 * categoryId, categoryCode and categoryName are three independent Strings; setting one does
	 * not update or validate the others.
	 */
	private String categoryId;

	private String categoryCode;

	private String categoryName;

	/**
	 * Returns the stored reference, or null if setId was never called.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	/**
	 * Stores any String, null included, with no format or uniqueness check.
	 */
	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyFullName() {
		return companyFullName;
	}

	public void setCompanyFullName(String companyFullName) {
		this.companyFullName = companyFullName;
	}

	public String getCompanyEnglishAbbreviation() {
		return companyEnglishAbbreviation;
	}

	public void setCompanyEnglishAbbreviation(String companyEnglishAbbreviation) {
		this.companyEnglishAbbreviation = companyEnglishAbbreviation;
	}

	public String getEnglishCompanyName() {
		return englishCompanyName;
	}

	public void setEnglishCompanyName(String englishCompanyName) {
		this.englishCompanyName = englishCompanyName;
	}

	public String getCompanySapCode() {
		return companySapCode;
	}

	/**
	 * Does not touch companySapCodeList; the single code and the list are set through separate
	 * calls.
	 */
	public void setCompanySapCode(String companySapCode) {
		this.companySapCode = companySapCode;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	/**
	 * Accepts null, which puts the flag back to unset.
	 */
	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Integer getFinishFlag() {
		return finishFlag;
	}

	public void setFinishFlag(Integer finishFlag) {
		this.finishFlag = finishFlag;
	}

	public Date getCreateTime() {
		return createTime;
	}

	/**
	 * Stores the caller's Date object itself, so later changes the caller makes to that Date also
	 * change this record's createTime.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	/**
	 * Returns the stored Date, not a copy; calling setTime on the result alters this record.
	 */
	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getSupplierStatusCode() {
		return supplierStatusCode;
	}

	/**
	 * Set independently of supplierStatusDesc; neither setter changes the other field.
	 */
	public void setSupplierStatusCode(String supplierStatusCode) {
		this.supplierStatusCode = supplierStatusCode;
	}

	public String getSupplierStatusDesc() {
		return supplierStatusDesc;
	}

	public void setSupplierStatusDesc(String supplierStatusDesc) {
		this.supplierStatusDesc = supplierStatusDesc;
	}

	public Integer getSupplierType() {
		return supplierType;
	}

	public void setSupplierType(Integer supplierType) {
		this.supplierType = supplierType;
	}

	public Integer getSupplierClassification() {
		return supplierClassification;
	}

	public void setSupplierClassification(Integer supplierClassification) {
		this.supplierClassification = supplierClassification;
	}

	public String getSupClassification() {
		return supClassification;
	}

	public void setSupClassification(String supClassification) {
		this.supClassification = supClassification;
	}

	public Integer getCompanyMainBody() {
		return companyMainBody;
	}

	public void setCompanyMainBody(Integer companyMainBody) {
		this.companyMainBody = companyMainBody;
	}

	public Date getFrozenBeginDate() {
		return frozenBeginDate;
	}

	public void setFrozenBeginDate(Date frozenBeginDate) {
		this.frozenBeginDate = frozenBeginDate;
	}

	public Date getFrozenEndDate() {
		return frozenEndDate;
	}

	/**
	 * Accepts any Date, including one before frozenBeginDate, and null; no ordering rule is
	 * applied here.
	 */
	public void setFrozenEndDate(Date frozenEndDate) {
		this.frozenEndDate = frozenEndDate;
	}

	public String getPurOrganization() {
		return purOrganization;
	}

	public void setPurOrganization(String purOrganization) {
		this.purOrganization = purOrganization;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getTelephone() {
		return telephone;
	}

	public void setTelephone(String telephone) {
		this.telephone = telephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getEnglishAddress() {
		return englishAddress;
	}

	public void setEnglishAddress(String englishAddress) {
		this.englishAddress = englishAddress;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getCorporateCode() {
		return corporateCode;
	}

	public void setCorporateCode(String corporateCode) {
		this.corporateCode = corporateCode;
	}

	public String getCorporateRepresentative() {
		return corporateRepresentative;
	}

	public void setCorporateRepresentative(String corporateRepresentative) {
		this.corporateRepresentative = corporateRepresentative;
	}

	public String getTaxNumber() {
		return taxNumber;
	}

	public void setTaxNumber(String taxNumber) {
		this.taxNumber = taxNumber;
	}

	public String getTax() {
		return tax;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public String getTaxType() {
		return taxType;
	}

	public void setTaxType(String taxType) {
		this.taxType = taxType;
	}

	public String getIdType() {
		return idType;
	}

	public void setIdType(String idType) {
		this.idType = idType;
	}

	public String getIdNumber() {
		return idNumber;
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public String getBusinessBook() {
		return businessBook;
	}

	public void setBusinessBook(String businessBook) {
		this.businessBook = businessBook;
	}

	public String getIndustryCode() {
		return industryCode;
	}

	/**
	 * Set independently of industryDesc, so changing the code leaves the description as it was.
	 */
	public void setIndustryCode(String industryCode) {
		this.industryCode = industryCode;
	}

	public String getIndustryDesc() {
		return industryDesc;
	}

	public void setIndustryDesc(String industryDesc) {
		this.industryDesc = industryDesc;
	}

	public String getInstitutionCode() {
		return institutionCode;
	}

	public void setInstitutionCode(String institutionCode) {
		this.institutionCode = institutionCode;
	}

	public String getInstitutionName() {
		return institutionName;
	}

	public void setInstitutionName(String institutionName) {
		this.institutionName = institutionName;
	}

	public String getRegisteredCapital() {
		return registeredCapital;
	}

	public void setRegisteredCapital(String registeredCapital) {
		this.registeredCapital = registeredCapital;
	}

	public String getBusinessScope() {
		return businessScope;
	}

	public void setBusinessScope(String businessScope) {
		this.businessScope = businessScope;
	}

	public String getAssociatedCompany() {
		return associatedCompany;
	}

	public void setAssociatedCompany(String associatedCompany) {
		this.associatedCompany = associatedCompany;
	}

	public String getShareholderSituation() {
		return shareholderSituation;
	}

	public void setShareholderSituation(String shareholderSituation) {
		this.shareholderSituation = shareholderSituation;
	}

	public Date getCompanyEstablishmentTime() {
		return companyEstablishmentTime;
	}

	public void setCompanyEstablishmentTime(Date companyEstablishmentTime) {
		this.companyEstablishmentTime = companyEstablishmentTime;
	}

	public String getCapitalType() {
		return capitalType;
	}

	public void setCapitalType(String capitalType) {
		this.capitalType = capitalType;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getSettementMethod() {
		return settementMethod;
	}

	public void setSettementMethod(String settementMethod) {
		this.settementMethod = settementMethod;
	}

	/**
	 * Returns null when the count was never set, so a caller doing arithmetic must check first.
	 */
	public BigDecimal getSalesmanNumber() {
		return salesmanNumber;
	}

	public void setSalesmanNumber(BigDecimal salesmanNumber) {
		this.salesmanNumber = salesmanNumber;
	}

	public BigDecimal getTechnicianNumber() {
		return technicianNumber;
	}

	public void setTechnicianNumber(BigDecimal technicianNumber) {
		this.technicianNumber = technicianNumber;
	}

	public BigDecimal getManagerNumber() {
		return managerNumber;
	}

	public void setManagerNumber(BigDecimal managerNumber) {
		this.managerNumber = managerNumber;
	}

	public BigDecimal getQualityInspectorNumber() {
		return qualityInspectorNumber;
	}

	public void setQualityInspectorNumber(BigDecimal qualityInspectorNumber) {
		this.qualityInspectorNumber = qualityInspectorNumber;
	}

	public BigDecimal getTotalNumber() {
		return totalNumber;
	}

	/**
	 * Takes the given total as is; it is not recomputed from the other counts when those change.
	 */
	public void setTotalNumber(BigDecimal totalNumber) {
		this.totalNumber = totalNumber;
	}

	public BigDecimal getProductionNumber() {
		return productionNumber;
	}

	public void setProductionNumber(BigDecimal productionNumber) {
		this.productionNumber = productionNumber;
	}

	public String getBankAccount() {
		return bankAccount;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public String getBankAddress() {
		return bankAddress;
	}

	public void setBankAddress(String bankAddress) {
		this.bankAddress = bankAddress;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankReferenceField() {
		return bankReferenceField;
	}

	public void setBankReferenceField(String bankReferenceField) {
		this.bankReferenceField = bankReferenceField;
	}

	public String getBankLineNumber() {
		return bankLineNumber;
	}

	public void setBankLineNumber(String bankLineNumber) {
		this.bankLineNumber = bankLineNumber;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getOpeningBank() {
		return openingBank;
	}

	public void setOpeningBank(String openingBank) {
		this.openingBank = openingBank;
	}

	public String getCorporationLegalPerson() {
		return corporationLegalPerson;
	}

	public void setCorporationLegalPerson(String corporationLegalPerson) {
		this.corporationLegalPerson = corporationLegalPerson;
	}

	public String getBusinessLicenseNumber() {
		return businessLicenseNumber;
	}

	public void setBusinessLicenseNumber(String businessLicenseNumber) {
		this.businessLicenseNumber = businessLicenseNumber;
	}

	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	public String getClassificationThree() {
		return classificationThree;
	}

	public void setClassificationThree(String classificationThree) {
		this.classificationThree = classificationThree;
	}

	public String getCompanyType() {
		return companyType;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public String getDelegateType() {
		return delegateType;
	}

	public void setDelegateType(String delegateType) {
		this.delegateType = delegateType;
	}

	public String getExternalManufacturer() {
		return externalManufacturer;
	}

	public void setExternalManufacturer(String externalManufacturer) {
		this.externalManufacturer = externalManufacturer;
	}

	public String getFirstCompanyType() {
		return firstCompanyType;
	}

	public void setFirstCompanyType(String firstCompanyType) {
		this.firstCompanyType = firstCompanyType;
	}

	public String getSecondCompanyType() {
		return secondCompanyType;
	}

	public void setSecondCompanyType(String secondCompanyType) {
		this.secondCompanyType = secondCompanyType;
	}

	public String getSecondCompanyTypeDesc() {
		return secondCompanyTypeDesc;
	}

	/**
	 * Set independently of secondCompanyType; neither setter changes the other.
	 */
	public void setSecondCompanyTypeDesc(String secondCompanyTypeDesc) {
		this.secondCompanyTypeDesc = secondCompanyTypeDesc;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getIndustrialType() {
		return industrialType;
	}

	public void setIndustrialType(String industrialType) {
		this.industrialType = industrialType;
	}

	public Integer getIsWriteSapSuccess() {
		return isWriteSapSuccess;
	}

	/**
	 * Accepts null as well as any integer value; no allowed set of values is checked here.
	 */
	public void setIsWriteSapSuccess(Integer isWriteSapSuccess) {
		this.isWriteSapSuccess = isWriteSapSuccess;
	}

	public String getOrderCurren() {
		return orderCurren;
	}

	public void setOrderCurren(String orderCurren) {
		this.orderCurren = orderCurren;
	}

	public String getOrderCurrenDesc() {
		return orderCurrenDesc;
	}

	/**
	 * Set apart from setOrderCurren; calling one leaves the other field unchanged.
	 */
	public void setOrderCurrenDesc(String orderCurrenDesc) {
		this.orderCurrenDesc = orderCurrenDesc;
	}

	public String getPayConditionsCode() {
		return payConditionsCode;
	}

	public void setPayConditionsCode(String payConditionsCode) {
		this.payConditionsCode = payConditionsCode;
	}

	public String getPayConditionsDesc() {
		return payConditionsDesc;
	}

	/**
	 * Set apart from setPayConditionsCode; calling one leaves the other field unchanged.
	 */
	public void setPayConditionsDesc(String payConditionsDesc) {
		this.payConditionsDesc = payConditionsDesc;
	}

	public String getPaymentPeriod() {
		return paymentPeriod;
	}

	public void setPaymentPeriod(String paymentPeriod) {
		this.paymentPeriod = paymentPeriod;
	}

	public String getPaymentPeriodDesc() {
		return paymentPeriodDesc;
	}

	/**
	 * Set apart from setPaymentPeriod; calling one leaves the other field unchanged.
	 */
	public void setPaymentPeriodDesc(String paymentPeriodDesc) {
		this.paymentPeriodDesc = paymentPeriodDesc;
	}

	public String getProductTypeFirst() {
		return productTypeFirst;
	}

	public void setProductTypeFirst(String productTypeFirst) {
		this.productTypeFirst = productTypeFirst;
	}

	public String getProductTypeFirstDesc() {
		return productTypeFirstDesc;
	}

	public void setProductTypeFirstDesc(String productTypeFirstDesc) {
		this.productTypeFirstDesc = productTypeFirstDesc;
	}

	public Integer getProductTypeFirstCognizance() {
		return productTypeFirstCognizance;
	}

	/**
	 * Accepts null as well as any integer, with no range check; it affects only the first tier.
	 */
	public void setProductTypeFirstCognizance(Integer productTypeFirstCognizance) {
		this.productTypeFirstCognizance = productTypeFirstCognizance;
	}

	public String getProductTypeSecond() {
		return productTypeSecond;
	}

	public void setProductTypeSecond(String productTypeSecond) {
		this.productTypeSecond = productTypeSecond;
	}

	public String getProductTypeSecondDesc() {
		return productTypeSecondDesc;
	}

	public void setProductTypeSecondDesc(String productTypeSecondDesc) {
		this.productTypeSecondDesc = productTypeSecondDesc;
	}

	public Integer getProductTypeSecondCognizance() {
		return productTypeSecondCognizance;
	}

	public void setProductTypeSecondCognizance(Integer productTypeSecondCognizance) {
		this.productTypeSecondCognizance = productTypeSecondCognizance;
	}

	public String getProductTypeThird() {
		return productTypeThird;
	}

	public void setProductTypeThird(String productTypeThird) {
		this.productTypeThird = productTypeThird;
	}

	public String getProductTypeThirdDesc() {
		return productTypeThirdDesc;
	}

	public void setProductTypeThirdDesc(String productTypeThirdDesc) {
		this.productTypeThirdDesc = productTypeThirdDesc;
	}

	public Integer getProductTypeThirdCognizance() {
		return productTypeThirdCognizance;
	}

	public void setProductTypeThirdCognizance(Integer productTypeThirdCognizance) {
		this.productTypeThirdCognizance = productTypeThirdCognizance;
	}

	public String getProductTypeFourth() {
		return productTypeFourth;
	}

	public void setProductTypeFourth(String productTypeFourth) {
		this.productTypeFourth = productTypeFourth;
	}

	public String getProductTypeFourthDesc() {
		return productTypeFourthDesc;
	}

	public void setProductTypeFourthDesc(String productTypeFourthDesc) {
		this.productTypeFourthDesc = productTypeFourthDesc;
	}

	public Integer getProductTypeFourthCognizance() {
		return productTypeFourthCognizance;
	}

	public void setProductTypeFourthCognizance(Integer productTypeFourthCognizance) {
		this.productTypeFourthCognizance = productTypeFourthCognizance;
	}

	public String getProductTypeFifth() {
		return productTypeFifth;
	}

	public void setProductTypeFifth(String productTypeFifth) {
		this.productTypeFifth = productTypeFifth;
	}

	public String getProductTypeFifthDesc() {
		return productTypeFifthDesc;
	}

	public void setProductTypeFifthDesc(String productTypeFifthDesc) {
		this.productTypeFifthDesc = productTypeFifthDesc;
	}

	public Integer getProductTypeFifthCognizance() {
		return productTypeFifthCognizance;
	}

	/**
	 * Last of the five cognizance setters; like the others, it affects only its own tier.
	 */
	public void setProductTypeFifthCognizance(Integer productTypeFifthCognizance) {
		this.productTypeFifthCognizance = productTypeFifthCognizance;
	}

	public String getPurchaseCycle() {
		return purchaseCycle;
	}

	public void setPurchaseCycle(String purchaseCycle) {
		this.purchaseCycle = purchaseCycle;
	}

	public String getPurchasingGroup() {
		return purchasingGroup;
	}

	public void setPurchasingGroup(String purchasingGroup) {
		this.purchasingGroup = purchasingGroup;
	}

	public String getPurchasingStaff() {
		return purchasingStaff;
	}

	public void setPurchasingStaff(String purchasingStaff) {
		this.purchasingStaff = purchasingStaff;
	}

	public String getSqaLeader() {
		return sqaLeader;
	}

	public void setSqaLeader(String sqaLeader) {
		this.sqaLeader = sqaLeader;
	}

	public String getSupplierDevelopLeader() {
		return supplierDevelopLeader;
	}

	public void setSupplierDevelopLeader(String supplierDevelopLeader) {
		this.supplierDevelopLeader = supplierDevelopLeader;
	}

	public String getSupAccountGroup() {
		return supAccountGroup;
	}

	public void setSupAccountGroup(String supAccountGroup) {
		this.supAccountGroup = supAccountGroup;
	}

	public String getSupplyProperties() {
		return supplyProperties;
	}

	public void setSupplyProperties(String supplyProperties) {
		this.supplyProperties = supplyProperties;
	}

	public String getReconciliationAccountName() {
		return reconciliationAccountName;
	}

	public void setReconciliationAccountName(String reconciliationAccountName) {
		this.reconciliationAccountName = reconciliationAccountName;
	}

	public String getInternationalTradeCondition() {
		return internationalTradeCondition;
	}

	public void setInternationalTradeCondition(String internationalTradeCondition) {
		this.internationalTradeCondition = internationalTradeCondition;
	}

	public String getSalesman() {
		return salesman;
	}

	public void setSalesman(String salesman) {
		this.salesman = salesman;
	}

	public String getSalesmanPhone() {
		return salesmanPhone;
	}

	public void setSalesmanPhone(String salesmanPhone) {
		this.salesmanPhone = salesmanPhone;
	}

	public String getInvoiceVerify() {
		return invoiceVerify;
	}

	public void setInvoiceVerify(String invoiceVerify) {
		this.invoiceVerify = invoiceVerify;
	}

	public String getAutomaticPurchaseOrder() {
		return automaticPurchaseOrder;
	}

	public void setAutomaticPurchaseOrder(String automaticPurchaseOrder) {
		this.automaticPurchaseOrder = automaticPurchaseOrder;
	}

	public Date getPlannedDeliveryTime() {
		return plannedDeliveryTime;
	}

	public void setPlannedDeliveryTime(Date plannedDeliveryTime) {
		this.plannedDeliveryTime = plannedDeliveryTime;
	}

	public String getPartnerRoleCode() {
		return partnerRoleCode;
	}

	public void setPartnerRoleCode(String partnerRoleCode) {
		this.partnerRoleCode = partnerRoleCode;
	}

	public String getPartnerRoleName() {
		return partnerRoleName;
	}

	public void setPartnerRoleName(String partnerRoleName) {
		this.partnerRoleName = partnerRoleName;
	}

	public String getSupplierTemporaryCode() {
		return supplierTemporaryCode;
	}

	public void setSupplierTemporaryCode(String supplierTemporaryCode) {
		this.supplierTemporaryCode = supplierTemporaryCode;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stores the given String unchanged; getPassword returns that same value.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public List<User> getUserList() {
		return userList;
	}

	/**
	 * Keeps the caller's list itself. A null argument leaves userList null rather than empty, so
	 * readers must check before iterating.
	 */
	public void setUserList(List<User> userList) {
		this.userList = userList;
	}

	public List<String> getMaterialCategoryIdList() {
		return materialCategoryIdList;
	}

	/**
	 * Stores the list reference, so later additions the caller makes to that list appear here too.
	 */
	public void setMaterialCategoryIdList(List<String> materialCategoryIdList) {
		this.materialCategoryIdList = materialCategoryIdList;
	}

	public List<String> getCompanySapCodeList() {
		return companySapCodeList;
	}

	/**
	 * Stores the list reference; companySapCode is not derived from it or updated by it.
	 */
	public void setCompanySapCodeList(List<String> companySapCodeList) {
		this.companySapCodeList = companySapCodeList;
	}

	public List<CompanyProductType> getProductTypeJson() {
		return productTypeJson;
	}

	/**
	 * Replaces the whole list. There is no method here to add a single entry, so callers change
	 * the list they passed in or set a new one.
	 */
	public void setProductTypeJson(List<CompanyProductType> productTypeJson) {
		this.productTypeJson = productTypeJson;
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryCode() {
		return categoryCode;
	}

	public void setCategoryCode(String categoryCode) {
		this.categoryCode = categoryCode;
	}

	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * Last setter of the class; like every other one, it assigns the field with no validation or
	 * side effects.
	 */
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
}
