/*
 * Carries one supplier application as plain data: purchasing and supplier company identities and
 * names, contact details, trade and tax terms, classification and product type levels, approval
 * state, timestamps and a list of ProductTypeData entries. Every member is a private field with a
 * getter and setter that store and return values unchanged. The class computes, validates and
 * links nothing, so any consistency between related fields, such as a code and its description,
 * must be kept by callers. A new instance has every field null.
 */
package com.selbelor.base.certification.newcode.entity;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Java serialization of an instance works only if each non-null field value is serializable; the
 * String, Integer and Date fields are, while productTypeJson depends on its list and element
 * types. equals and hashCode are not overridden, so two applications with identical fields are
 * still unequal unless they are the same object.
 */
public class CompanySupplierApply implements Serializable {

	/**
	 * Explicit version, so field changes do not alter the serialized version by themselves;
	 * changing this value makes earlier streams unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Identifier held as a String; nothing here generates or checks it, so it stays null until a
	 * caller sets it.
	 */
	private String id;

	private String projectId;

	/**
	 * The purchasing side has an id, an SRM code, a name and a short name, while the supplier side
	 * below adds a SAP code, English names and addresses; each is an independent field, and
	 * setting one never fills another.
	 */
	private String purCompanyId;

	private String purCompanySrmCode;

	private String purCompanyName;

	private String purCompanyShortName;

	private String supCompanyId;

	/**
	 * Separate from extSupCompanySapCode further down; the class never copies one into the other.
	 */
	private String supCompanySapCode;

	private String supCompanySrmCode;

	private String supCompanyName;

	private String supCompanyShortName;

	private String supCompanyEnglishName;

	private String supCompanyEnglishShortName;

	private String supCompanyAddress;

	private String supCompanyEnglishAddress;

	/**
	 * Plain text with no format or uniqueness check here; an empty string is stored as is.
	 */
	private String applyBillNo;

	private String companyType;

	private String businessLicenseNumber;

	/**
	 * productServiceType and productServiceDesc are set separately, so changing the type leaves
	 * the old description in place until it is set too.
	 */
	private String productServiceType;

	private String productServiceDesc;

	/**
	 * Contact fields are unchecked strings: an email such as "abc" or a telephone containing
	 * letters is stored unchanged.
	 */
	private String mobilephone;

	private String telephone;

	private String fax;

	private String email;

	private String website;

	/**
	 * Kept as text rather than a number, so any arithmetic needs parsing by the caller;
	 * taxRateDesc further down is a separate field that this class does not keep in step.
	 */
	private String taxRate;

	/**
	 * The accessors getOrderCurren and setOrderCurren give the bean property the name orderCurren,
	 * so anything that binds by property name uses that exact spelling.
	 */
	private String orderCurren;

	/**
	 * tradeStyle and tradeStyleDesc, like balanceStyle and balanceStyleDesc further down, are
	 * independent fields and stay out of step if only one of them is set.
	 */
	private String tradeStyle;

	private String tradeStyleDesc;

	private String balanceStyle;

	private String purchaseCycle;

	private String otherInfo;

	/**
	 * Classification levels from first to fouth are separate strings, and only the second has a
	 * description field here; nothing enforces that a lower level is set only after a higher one.
	 */
	private String firstClassification;

	private String secondClassification;

	private String secondClassificationDesc;

	private String thirdClassification;

	/**
	 * Spelled fouthClassification in the field and both accessors, so the bean property name is
	 * fouthClassification; renaming any one of them changes the property name seen by code that
	 * binds by name.
	 */
	private String fouthClassification;

	private String companyCode;

	private String purchaseOrganization;

	private String supplierAccountGroup;

	private String searchItem;

	/**
	 * countryCode, area and areaName are three unrelated fields as far as this class goes;
	 * areaName is not derived from area.
	 */
	private String countryCode;

	private String area;

	private String groupCode;

	private String representName;

	/**
	 * Two independent code/description pairs, industry and sapIndustry; setting one pair leaves
	 * the other untouched.
	 */
	private String industryCode;

	private String industryDesc;

	private String sapIndustryCode;

	private String sapIndustryDesc;

	private String proposer;

	private String supplierType;

	private String createBillUserName;

	/**
	 * Dates are stored by reference, so mutating the Date passed to setCreateBillTime later also
	 * changes this application; the same holds for approveTime, createTime and updateTime.
	 */
	private Date createBillTime;

	private String approveSuggestion;

	private String contacts;

	private String approveUserName;

	private Date approveTime;

	/**
	 * Integer so it can be null before any approval data is set; no range or transition rule is
	 * enforced, and unboxing a null into an int throws NullPointerException.
	 */
	private Integer approveStatus;

	/**
	 * With a getter named getIsEnable, the bean property name is isEnable; the value is an Integer
	 * and may be null.
	 */
	private Integer isEnable;

	private String remark;

	private Date createTime;

	private Date updateTime;

	/**
	 * Another supplier code, independent of supCompanySapCode; nothing here picks one over the
	 * other.
	 */
	private String extSupCompanySapCode;

	private String areaName;

	private String companyTypeDesc;

	private String balanceStyleDesc;

	private String supplierDevelopLeader;

	private String sqaLeader;

	/**
	 * operateStatus is separate from approveStatus; setting one never changes the other, and both
	 * may be null.
	 */
	private Integer operateStatus;

	private String taxRateDesc;

	/**
	 * Five product type levels, each with a code, a description and an Integer cognizance. The
	 * setters for one level leave every other field alone, so setProductTypeThird("x") keeps the
	 * earlier productTypeThirdDesc and productTypeThirdCognizance.
	 */
	private String productTypeFirst;

	private String productTypeFirstDesc;

	/**
	 * Cognizance values are Integer, so they are null until set, and any Integer, including zero
	 * or a negative number, is accepted.
	 */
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

	/**
	 * Echo code and description form their own pair and are not built from the five product type
	 * levels by this class.
	 */
	private String productTypeEchoCode;

	private String productTypeEchoDesc;

	private String approveFlowId;

	/**
	 * Typed as a List, not text: nothing in this class parses or writes JSON, and the list is kept
	 * exactly as the setter received it.
	 */
	private List<ProductTypeData> productTypeJson;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getPurCompanySrmCode() {
		return purCompanySrmCode;
	}

	public void setPurCompanySrmCode(String purCompanySrmCode) {
		this.purCompanySrmCode = purCompanySrmCode;
	}

	public String getPurCompanyName() {
		return purCompanyName;
	}

	public void setPurCompanyName(String purCompanyName) {
		this.purCompanyName = purCompanyName;
	}

	public String getPurCompanyShortName() {
		return purCompanyShortName;
	}

	public void setPurCompanyShortName(String purCompanyShortName) {
		this.purCompanyShortName = purCompanyShortName;
	}

	public String getSupCompanyId() {
		return supCompanyId;
	}

	public void setSupCompanyId(String supCompanyId) {
		this.supCompanyId = supCompanyId;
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

	public String getSupCompanyName() {
		return supCompanyName;
	}

	public void setSupCompanyName(String supCompanyName) {
		this.supCompanyName = supCompanyName;
	}

	public String getSupCompanyShortName() {
		return supCompanyShortName;
	}

	public void setSupCompanyShortName(String supCompanyShortName) {
		this.supCompanyShortName = supCompanyShortName;
	}

	public String getSupCompanyEnglishName() {
		return supCompanyEnglishName;
	}

	public void setSupCompanyEnglishName(String supCompanyEnglishName) {
		this.supCompanyEnglishName = supCompanyEnglishName;
	}

	public String getSupCompanyEnglishShortName() {
		return supCompanyEnglishShortName;
	}

	public void setSupCompanyEnglishShortName(String supCompanyEnglishShortName) {
		this.supCompanyEnglishShortName = supCompanyEnglishShortName;
	}

	public String getSupCompanyAddress() {
		return supCompanyAddress;
	}

	public void setSupCompanyAddress(String supCompanyAddress) {
		this.supCompanyAddress = supCompanyAddress;
	}

	public String getSupCompanyEnglishAddress() {
		return supCompanyEnglishAddress;
	}

	public void setSupCompanyEnglishAddress(String supCompanyEnglishAddress) {
		this.supCompanyEnglishAddress = supCompanyEnglishAddress;
	}

	public String getApplyBillNo() {
		return applyBillNo;
	}

	public void setApplyBillNo(String applyBillNo) {
		this.applyBillNo = applyBillNo;
	}

	public String getCompanyType() {
		return companyType;
	}

	public void setCompanyType(String companyType) {
		this.companyType = companyType;
	}

	public String getBusinessLicenseNumber() {
		return businessLicenseNumber;
	}

	public void setBusinessLicenseNumber(String businessLicenseNumber) {
		this.businessLicenseNumber = businessLicenseNumber;
	}

	public String getProductServiceType() {
		return productServiceType;
	}

	public void setProductServiceType(String productServiceType) {
		this.productServiceType = productServiceType;
	}

	public String getProductServiceDesc() {
		return productServiceDesc;
	}

	public void setProductServiceDesc(String productServiceDesc) {
		this.productServiceDesc = productServiceDesc;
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

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}

	public String getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}

	public String getOrderCurren() {
		return orderCurren;
	}

	public void setOrderCurren(String orderCurren) {
		this.orderCurren = orderCurren;
	}

	public String getTradeStyle() {
		return tradeStyle;
	}

	public void setTradeStyle(String tradeStyle) {
		this.tradeStyle = tradeStyle;
	}

	public String getTradeStyleDesc() {
		return tradeStyleDesc;
	}

	public void setTradeStyleDesc(String tradeStyleDesc) {
		this.tradeStyleDesc = tradeStyleDesc;
	}

	public String getBalanceStyle() {
		return balanceStyle;
	}

	public void setBalanceStyle(String balanceStyle) {
		this.balanceStyle = balanceStyle;
	}

	public String getPurchaseCycle() {
		return purchaseCycle;
	}

	public void setPurchaseCycle(String purchaseCycle) {
		this.purchaseCycle = purchaseCycle;
	}

	public String getOtherInfo() {
		return otherInfo;
	}

	public void setOtherInfo(String otherInfo) {
		this.otherInfo = otherInfo;
	}

	public String getFirstClassification() {
		return firstClassification;
	}

	public void setFirstClassification(String firstClassification) {
		this.firstClassification = firstClassification;
	}

	public String getSecondClassification() {
		return secondClassification;
	}

	public void setSecondClassification(String secondClassification) {
		this.secondClassification = secondClassification;
	}

	public String getSecondClassificationDesc() {
		return secondClassificationDesc;
	}

	public void setSecondClassificationDesc(String secondClassificationDesc) {
		this.secondClassificationDesc = secondClassificationDesc;
	}

	public String getThirdClassification() {
		return thirdClassification;
	}

	public void setThirdClassification(String thirdClassification) {
		this.thirdClassification = thirdClassification;
	}

	public String getFouthClassification() {
		return fouthClassification;
	}

	public void setFouthClassification(String fouthClassification) {
		this.fouthClassification = fouthClassification;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getPurchaseOrganization() {
		return purchaseOrganization;
	}

	public void setPurchaseOrganization(String purchaseOrganization) {
		this.purchaseOrganization = purchaseOrganization;
	}

	public String getSupplierAccountGroup() {
		return supplierAccountGroup;
	}

	public void setSupplierAccountGroup(String supplierAccountGroup) {
		this.supplierAccountGroup = supplierAccountGroup;
	}

	public String getSearchItem() {
		return searchItem;
	}

	public void setSearchItem(String searchItem) {
		this.searchItem = searchItem;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getGroupCode() {
		return groupCode;
	}

	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}

	public String getRepresentName() {
		return representName;
	}

	public void setRepresentName(String representName) {
		this.representName = representName;
	}

	public String getIndustryCode() {
		return industryCode;
	}

	public void setIndustryCode(String industryCode) {
		this.industryCode = industryCode;
	}

	public String getIndustryDesc() {
		return industryDesc;
	}

	public void setIndustryDesc(String industryDesc) {
		this.industryDesc = industryDesc;
	}

	public String getSapIndustryCode() {
		return sapIndustryCode;
	}

	public void setSapIndustryCode(String sapIndustryCode) {
		this.sapIndustryCode = sapIndustryCode;
	}

	public String getSapIndustryDesc() {
		return sapIndustryDesc;
	}

	public void setSapIndustryDesc(String sapIndustryDesc) {
		this.sapIndustryDesc = sapIndustryDesc;
	}

	public String getProposer() {
		return proposer;
	}

	public void setProposer(String proposer) {
		this.proposer = proposer;
	}

	public String getSupplierType() {
		return supplierType;
	}

	public void setSupplierType(String supplierType) {
		this.supplierType = supplierType;
	}

	public String getCreateBillUserName() {
		return createBillUserName;
	}

	public void setCreateBillUserName(String createBillUserName) {
		this.createBillUserName = createBillUserName;
	}

	public Date getCreateBillTime() {
		return createBillTime;
	}

	public void setCreateBillTime(Date createBillTime) {
		this.createBillTime = createBillTime;
	}

	public String getApproveSuggestion() {
		return approveSuggestion;
	}

	public void setApproveSuggestion(String approveSuggestion) {
		this.approveSuggestion = approveSuggestion;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getApproveUserName() {
		return approveUserName;
	}

	public void setApproveUserName(String approveUserName) {
		this.approveUserName = approveUserName;
	}

	public Date getApproveTime() {
		return approveTime;
	}

	public void setApproveTime(Date approveTime) {
		this.approveTime = approveTime;
	}

	public Integer getApproveStatus() {
		return approveStatus;
	}

	/**
	 * Accepts any Integer, including null, without checking the current status, so callers must
	 * enforce any order of approval states.
	 */
	public void setApproveStatus(Integer approveStatus) {
		this.approveStatus = approveStatus;
	}

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	/**
	 * This class never sets createTime or updateTime itself; they change only when a caller
	 * invokes these setters.
	 */
	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getExtSupCompanySapCode() {
		return extSupCompanySapCode;
	}

	public void setExtSupCompanySapCode(String extSupCompanySapCode) {
		this.extSupCompanySapCode = extSupCompanySapCode;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getCompanyTypeDesc() {
		return companyTypeDesc;
	}

	public void setCompanyTypeDesc(String companyTypeDesc) {
		this.companyTypeDesc = companyTypeDesc;
	}

	public String getBalanceStyleDesc() {
		return balanceStyleDesc;
	}

	public void setBalanceStyleDesc(String balanceStyleDesc) {
		this.balanceStyleDesc = balanceStyleDesc;
	}

	public String getSupplierDevelopLeader() {
		return supplierDevelopLeader;
	}

	public void setSupplierDevelopLeader(String supplierDevelopLeader) {
		this.supplierDevelopLeader = supplierDevelopLeader;
	}

	public String getSqaLeader() {
		return sqaLeader;
	}

	public void setSqaLeader(String sqaLeader) {
		this.sqaLeader = sqaLeader;
	}

	public Integer getOperateStatus() {
		return operateStatus;
	}

	public void setOperateStatus(Integer operateStatus) {
		this.operateStatus = operateStatus;
	}

	public String getTaxRateDesc() {
		return taxRateDesc;
	}

	public void setTaxRateDesc(String taxRateDesc) {
		this.taxRateDesc = taxRateDesc;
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

	public void setProductTypeFifthCognizance(Integer productTypeFifthCognizance) {
		this.productTypeFifthCognizance = productTypeFifthCognizance;
	}

	public String getProductTypeEchoCode() {
		return productTypeEchoCode;
	}

	public void setProductTypeEchoCode(String productTypeEchoCode) {
		this.productTypeEchoCode = productTypeEchoCode;
	}

	public String getProductTypeEchoDesc() {
		return productTypeEchoDesc;
	}

	public void setProductTypeEchoDesc(String productTypeEchoDesc) {
		this.productTypeEchoDesc = productTypeEchoDesc;
	}

	public String getApproveFlowId() {
		return approveFlowId;
	}

	public void setApproveFlowId(String approveFlowId) {
		this.approveFlowId = approveFlowId;
	}

	/**
	 * Returns the stored list itself, so changes made through it show up in this object and in any
	 * other holder of the same list.
	 */
	public List<ProductTypeData> getProductTypeJson() {
		return productTypeJson;
	}

	/**
	 * Keeps the caller's list reference instead of a copy; a null argument is accepted, after
	 * which getProductTypeJson() returns null.
	 */
	public void setProductTypeJson(List<ProductTypeData> productTypeJson) {
		this.productTypeJson = productTypeJson;
	}
}
