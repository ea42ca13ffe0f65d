/*
 * Holds one supplier application record as a flat set of private fields with a getter and setter
 * for each, extending CompanySupplierApply and marking every accessor it declares with @Override.
 * Because of that, code that holds only a CompanySupplierApply reference still reads and writes
 * through these overrides, so values land in the fields declared in this class. Each String setter
 * keeps null as null and otherwise stores the trimmed text, while the Date and Integer setters
 * store the value unchanged. The swagger annotations describe the fields for API documentation and
 * add no validation. The class is Serializable with a fixed version id.
 */
package com.selbelor.base.certification.newcode.entity;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * <pre>
 * 供应商扩展SAP编码
 * </pre>
 *
 */
@ApiModel("供应商扩展SAP编码")
public class CompanySupplierApplyExt  extends CompanySupplierApply  implements Serializable {
    /**
     * Primary key of the record; it is null until set, since nothing here assigns a default, and
     * when set through setId it is stored in trimmed form.
     */
    @ApiModelProperty(value = "主键")
    private String id;

    /**
     * Accepts any string through setProjectId, including the empty string left after trimming a
     * blank input; no check links it to an existing project.
     */
    @ApiModelProperty(value = "项目id")
    private String projectId;

    /**
     * Purchaser side of the record: the id, code, full name and short name in these four fields
     * are set independently, and nothing in this class keeps them consistent with each other.
     */
    @ApiModelProperty(value = "采购商id")
    private String purCompanyId;

    @ApiModelProperty(value = "采购商SRM编码")
    private String purCompanySrmCode;

    @ApiModelProperty(value = "采购商全称")
    private String purCompanyName;

    @ApiModelProperty(value = "采购商简称")
    private String purCompanyShortName;

    /**
     * Supplier side starts here; the id and the two code fields supCompanySapCode and
     * supCompanySrmCode are separate strings, each set and read on its own.
     */
    @ApiModelProperty(value = "供应商的id")
    private String supCompanyId;

    @ApiModelProperty(value = "供应商的SAP编码")
    private String supCompanySapCode;

    @ApiModelProperty(value = "供应商的SRM编码")
    private String supCompanySrmCode;

    /**
     * The Chinese and English names and addresses are four separate strings; their setters use
     * String.trim, which strips only characters up to U+0020, so a full-width space U+3000 at
     * either end is kept.
     */
    @ApiModelProperty(value = "供应商的中文全称")
    private String supCompanyName;

    @ApiModelProperty(value = "供应商的中文简称")
    private String supCompanyShortName;

    @ApiModelProperty(value = "供应商的英文全称")
    private String supCompanyEnglishName;

    @ApiModelProperty(value = "供应商的英文简称")
    private String supCompanyEnglishShortName;

    @ApiModelProperty(value = "供应商的中文地址")
    private String supCompanyAddress;

    @ApiModelProperty(value = "供应商的英文地址")
    private String supCompanyEnglishAddress;

    /**
     * Bill number of the application, trimmed on input like every String field here, so " A001 "
     * is stored as "A001".
     */
    @ApiModelProperty(value = "单据号")
    private String applyBillNo;

    @ApiModelProperty(value = "企业类型")
    private String companyType;

    @ApiModelProperty(value = "营业执照号")
    private String businessLicenseNumber;

    @ApiModelProperty(value = "产品服务类型")
    private String productServiceType;

    @ApiModelProperty(value = "产品服务描述")
    private String productServiceDesc;

    /**
     * Phone, fax, email and website are kept as free text; trimming touches only the ends, so "
     * 138 0000 " becomes "138 0000" with its inner space left in place, and no format check is
     * made.
     */
    @ApiModelProperty(value = "移动电话")
    private String mobilephone;

    @ApiModelProperty(value = "固定电话")
    private String telephone;

    @ApiModelProperty(value = "传真")
    private String fax;

    @ApiModelProperty(value = "邮箱")
    private String email;

    @ApiModelProperty(value = "网址")
    private String website;

    /**
     * The tax rate is a String, not a number, so callers must parse it themselves; taxRateDesc
     * further down holds its text description and is set by a separate call.
     */
    @ApiModelProperty(value = "税率")
    private String taxRate;

    @ApiModelProperty(value = "币别")
    private String orderCurren;

    /**
     * Per their annotations, tradeStyle holds a code and tradeStyleDesc its description; they are
     * set by separate calls, so updating one does not change the other.
     */
    @ApiModelProperty(value = "交易方式(存放外部制造商编码)")
    private String tradeStyle;

    @ApiModelProperty(value = "交易方式(存放外部制造商描述)")
    private String tradeStyleDesc;

    @ApiModelProperty(value = "结算方式")
    private String balanceStyle;

    @ApiModelProperty(value = "采购周期")
    private String purchaseCycle;

    @ApiModelProperty(value = "其他信息")
    private String otherInfo;

    /**
     * Four classification fields: the second has a code and description pair, the others a single
     * value, and the fourth keeps the spelling fouthClassification, which its getter and setter
     * names follow.
     */
    @ApiModelProperty(value = "分类1")
    private String firstClassification;

    @ApiModelProperty(value = "分类2(存放业务类型代码)")
    private String secondClassification;

    @ApiModelProperty(value = "分类2(存放业务类型描述)")
    private String secondClassificationDesc;

    @ApiModelProperty(value = "分类3")
    private String thirdClassification;

    @ApiModelProperty(value = "分类4")
    private String fouthClassification;

    @ApiModelProperty(value = "公司代码")
    private String companyCode;

    @ApiModelProperty(value = "采购组织")
    private String purchaseOrganization;

    @ApiModelProperty(value = "供应商账户组")
    private String supplierAccountGroup;

    @ApiModelProperty(value = "检索项")
    private String searchItem;

    @ApiModelProperty(value = "国家代码")
    private String countryCode;

    @ApiModelProperty(value = "地区")
    private String area;

    @ApiModelProperty(value = "组代码")
    private String groupCode;

    @ApiModelProperty(value = "代表名称")
    private String representName;

    @ApiModelProperty(value = "行业代码")
    private String industryCode;

    @ApiModelProperty(value = "行业描述")
    private String industryDesc;

    @ApiModelProperty(value = "工业类型代码")
    private String sapIndustryCode;

    @ApiModelProperty(value = "工业类型描述")
    private String sapIndustryDesc;

    @ApiModelProperty(value = "申请人")
    private String proposer;

    /**
     * supplierType is a String although its annotation lists the codes 1 and 2, so comparisons
     * must use the strings "1" and "2", not integers; an input of " 2 " is trimmed to "2".
     */
    @ApiModelProperty(value = "供应商类别(1=内购,2=外购)")
    private String supplierType;

    @ApiModelProperty(value = "制单人")
    private String createBillUserName;

    /**
     * The Date fields here and below (createBillTime, approveTime, createTime, updateTime) are
     * stored and returned as the very java.util.Date object the caller passed, with no copy, so a
     * later change to that object shows up in this record.
     */
    @ApiModelProperty(value = "制单时间")
    private Date createBillTime;

    @ApiModelProperty(value = "审批意见")
    private String approveSuggestion;

    @ApiModelProperty(value = "联系人")
    private String contacts;

    @ApiModelProperty(value = "审批人")
    private String approveUserName;

    @ApiModelProperty(value = "审批时间")
    private Date approveTime;

    /**
     * approveStatus is an Integer whose annotation lists codes 1 to 6; setApproveStatus stores
     * whatever it receives, including null or a value outside that range, so callers own the range
     * check.
     */
    @ApiModelProperty(value = "审批状态（1=未审核,2=正在审核,3=审核通过,4=驳回,5=已申请SAP编码,6=已完成）")
    private Integer approveStatus;

    /**
     * isEnable and the later operateStatus are nullable Integers carrying the flag codes listed in
     * their annotations; unboxing either into an int while it is null throws NullPointerException.
     */
    @ApiModelProperty(value = "记录是否可用(0=不可用，1=可用)")
    private Integer isEnable;

    @ApiModelProperty(value = "备注")
    private String remark;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "修改时间")
    private Date updateTime;

    /**
     * extSupCompanySapCode is a separate String from supCompanySapCode; setting one leaves the
     * other untouched.
     */
    @ApiModelProperty(value = "SAP扩展字段")
    private String extSupCompanySapCode;

    /**
     * The descriptions areaName, companyTypeDesc and balanceStyleDesc sit beside the codes area,
     * companyType and balanceStyle, but nothing here derives one from the other; the caller must
     * fill each pair.
     */
    @ApiModelProperty(value = "地区名称")
    private String areaName;

    @ApiModelProperty(value = "企业类型描述")
    private String companyTypeDesc;

    @ApiModelProperty(value = "结算方式描述")
    private String balanceStyleDesc;

    /**
     * Two person fields held as trimmed text only; this class keeps no link from them to any user
     * record.
     */
    @ApiModelProperty(value = "供应商开发部担当")
    private String supplierDevelopLeader;

    @ApiModelProperty(value = "SQA担当")
    private String sqaLeader;

    @ApiModelProperty(value = "操作状态(0=已变更,1=已创建)")
    private Integer operateStatus;

    @ApiModelProperty(value = "税率中文描述")
    private String taxRateDesc;

    /**
     * Five product-type slots follow, each made of a code, a description and an Integer cognizance
     * flag; the slots are independent fields, so setting slot one does not shift or clear the
     * others.
     */
    @ApiModelProperty(value = "产品大类1")
    private String productTypeFirst;

    @ApiModelProperty(value = "产品大类1描述")
    private String productTypeFirstDesc;

    /**
     * Cognizance flag of slot one: its annotation gives 0, 1 and 2 as the meaningful values, but
     * the setter accepts any Integer and null, and the flags of slots two to five behave the same
     * way.
     */
    @ApiModelProperty(value = "产品大类1认定(0=未认定,1=已认定,不可修改,2=已认定可修改,仅本单据可以修改的大类)")
    private Integer productTypeFirstCognizance;

    @ApiModelProperty(value = "产品大类2")
    private String productTypeSecond;

    @ApiModelProperty(value = "产品大类2描述")
    private String productTypeSecondDesc;

    @ApiModelProperty(value = "产品大类2认定(0=未认定,1=已认定,不可修改,2=已认定可修改,仅本单据可以修改的大类)")
    private Integer productTypeSecondCognizance;

    @ApiModelProperty(value = "产品大类3")
    private String productTypeThird;

    @ApiModelProperty(value = "产品大类3描述")
    private String productTypeThirdDesc;

    @ApiModelProperty(value = "产品大类3认定(0=未认定,1=已认定,不可修改,2=已认定可修改,仅本单据可以修改的大类)")
    private Integer productTypeThirdCognizance;

    @ApiModelProperty(value = "产品大类4")
    private String productTypeFourth;

    @ApiModelProperty(value = "产品大类4描述")
    private String productTypeFourthDesc;

    @ApiModelProperty(value = "产品大类4认定(0=未认定,1=已认定,不可修改,2=已认定可修改,仅本单据可以修改的大类)")
    private Integer productTypeFourthCognizance;

    @ApiModelProperty(value = "产品大类5")
    private String productTypeFifth;

    @ApiModelProperty(value = "产品大类5描述")
    private String productTypeFifthDesc;

    @ApiModelProperty(value = "产品大类5认定(0=未认定,1=已认定,不可修改,2=已认定可修改,仅本单据可以修改的大类)")
    private Integer productTypeFifthCognizance;

    /**
     * productTypeEchoCode and productTypeEchoDesc are plain stored strings, not computed from the
     * five slots above, so the caller must fill them to match.
     */
    @ApiModelProperty(value = "产品大类回显code值(这个单据本次认定的产品大类,供前端回显使用)")
    private String productTypeEchoCode;

    @ApiModelProperty(value = "产品大类回显中文描述(这个单据本次认定的产品大类,供前端回显使用)")
    private String productTypeEchoDesc;

    /**
     * Null until set; trimmed on set like the other String fields.
     */
    @ApiModelProperty(value = "审批流ID")
    private String approveFlowId;

    /**
     * Fixed serialization version id, so the JVM does not compute one from the class shape;
     * changing it makes instances serialized earlier fail to load with InvalidClassException, and
     * the inherited state is written only if CompanySupplierApply is itself Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Returns the id field of this class as stored, already trimmed by setId; because this
     * overrides the parent getter, a caller holding a CompanySupplierApply reference gets this
     * value too.
     */
    @Override
	public String getId() {
        return id;
    }

    /**
     * Stores id trimmed, keeping null as null: " 42 " becomes "42" and "   " becomes an empty
     * string rather than null, so a check for a missing id must test for both.
     */
    @Override
	public void setId(String id) {
        this.id = id == null ? null : id.trim();
    }

    @Override
	public String getProjectId() {
        return projectId;
    }

    /**
     * Same rule as setId: null stays null, and otherwise characters up to U+0020 are removed from
     * both ends before assignment.
     */
    @Override
	public void setProjectId(String projectId) {
        this.projectId = projectId == null ? null : projectId.trim();
    }

    @Override
	public String getPurCompanyId() {
        return purCompanyId;
    }

    @Override
	public void setPurCompanyId(String purCompanyId) {
        this.purCompanyId = purCompanyId == null ? null : purCompanyId.trim();
    }

    @Override
	public String getPurCompanySrmCode() {
        return purCompanySrmCode;
    }

    @Override
	public void setPurCompanySrmCode(String purCompanySrmCode) {
        this.purCompanySrmCode = purCompanySrmCode == null ? null : purCompanySrmCode.trim();
    }

    @Override
	public String getPurCompanyName() {
        return purCompanyName;
    }

    @Override
	public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName == null ? null : purCompanyName.trim();
    }

    @Override
	public String getPurCompanyShortName() {
        return purCompanyShortName;
    }

    @Override
	public void setPurCompanyShortName(String purCompanyShortName) {
        this.purCompanyShortName = purCompanyShortName == null ? null : purCompanyShortName.trim();
    }

    @Override
	public String getSupCompanyId() {
        return supCompanyId;
    }

    /**
     * The null test has to come before trim, since calling trim on null throws
     * NullPointerException; every String setter in this class uses the same guard.
     */
    @Override
	public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId == null ? null : supCompanyId.trim();
    }

    @Override
	public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    @Override
	public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode == null ? null : supCompanySapCode.trim();
    }

    @Override
	public String getSupCompanySrmCode() {
        return supCompanySrmCode;
    }

    @Override
	public void setSupCompanySrmCode(String supCompanySrmCode) {
        this.supCompanySrmCode = supCompanySrmCode == null ? null : supCompanySrmCode.trim();
    }

    @Override
	public String getSupCompanyName() {
        return supCompanyName;
    }

    @Override
	public void setSupCompanyName(String supCompanyName) {
        this.supCompanyName = supCompanyName == null ? null : supCompanyName.trim();
    }

    @Override
	public String getSupCompanyShortName() {
        return supCompanyShortName;
    }

    @Override
	public void setSupCompanyShortName(String supCompanyShortName) {
        this.supCompanyShortName = supCompanyShortName == null ? null : supCompanyShortName.trim();
    }

    @Override
	public String getSupCompanyEnglishName() {
        return supCompanyEnglishName;
    }

    @Override
	public void setSupCompanyEnglishName(String supCompanyEnglishName) {
        this.supCompanyEnglishName = supCompanyEnglishName == null ? null : supCompanyEnglishName.trim();
    }

    @Override
	public String getSupCompanyEnglishShortName() {
        return supCompanyEnglishShortName;
    }

    @Override
	public void setSupCompanyEnglishShortName(String supCompanyEnglishShortName) {
        this.supCompanyEnglishShortName = supCompanyEnglishShortName == null ? null : supCompanyEnglishShortName.trim();
    }

    @Override
	public String getSupCompanyAddress() {
        return supCompanyAddress;
    }

    @Override
	public void setSupCompanyAddress(String supCompanyAddress) {
        this.supCompanyAddress = supCompanyAddress == null ? null : supCompanyAddress.trim();
    }

    @Override
	public String getSupCompanyEnglishAddress() {
        return supCompanyEnglishAddress;
    }

    @Override
	public void setSupCompanyEnglishAddress(String supCompanyEnglishAddress) {
        this.supCompanyEnglishAddress = supCompanyEnglishAddress == null ? null : supCompanyEnglishAddress.trim();
    }

    @Override
	public String getApplyBillNo() {
        return applyBillNo;
    }

    @Override
	public void setApplyBillNo(String applyBillNo) {
        this.applyBillNo = applyBillNo == null ? null : applyBillNo.trim();
    }

    @Override
	public String getCompanyType() {
        return companyType;
    }

    @Override
	public void setCompanyType(String companyType) {
        this.companyType = companyType == null ? null : companyType.trim();
    }

    @Override
	public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    @Override
	public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber == null ? null : businessLicenseNumber.trim();
    }

    @Override
	public String getProductServiceType() {
        return productServiceType;
    }

    @Override
	public void setProductServiceType(String productServiceType) {
        this.productServiceType = productServiceType == null ? null : productServiceType.trim();
    }

    @Override
	public String getProductServiceDesc() {
        return productServiceDesc;
    }

    @Override
	public void setProductServiceDesc(String productServiceDesc) {
        this.productServiceDesc = productServiceDesc == null ? null : productServiceDesc.trim();
    }

    @Override
	public String getMobilephone() {
        return mobilephone;
    }

    /**
     * Only the ends are trimmed, and a tab or newline there is removed too, since trim strips
     * every character up to U+0020.
     */
    @Override
	public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone == null ? null : mobilephone.trim();
    }

    @Override
	public String getTelephone() {
        return telephone;
    }

    @Override
	public void setTelephone(String telephone) {
        this.telephone = telephone == null ? null : telephone.trim();
    }

    @Override
	public String getFax() {
        return fax;
    }

    @Override
	public void setFax(String fax) {
        this.fax = fax == null ? null : fax.trim();
    }

    @Override
	public String getEmail() {
        return email;
    }

    @Override
	public void setEmail(String email) {
        this.email = email == null ? null : email.trim();
    }

    @Override
	public String getWebsite() {
        return website;
    }

    @Override
	public void setWebsite(String website) {
        this.website = website == null ? null : website.trim();
    }

    @Override
	public String getTaxRate() {
        return taxRate;
    }

    /**
     * Stores the trimmed text without parsing, so " 0.13 " becomes "0.13" and a non-numeric string
     * is accepted unchanged apart from trimming.
     */
    @Override
	public void setTaxRate(String taxRate) {
        this.taxRate = taxRate == null ? null : taxRate.trim();
    }

    @Override
	public String getOrderCurren() {
        return orderCurren;
    }

    @Override
	public void setOrderCurren(String orderCurren) {
        this.orderCurren = orderCurren == null ? null : orderCurren.trim();
    }

    @Override
	public String getTradeStyle() {
        return tradeStyle;
    }

    @Override
	public void setTradeStyle(String tradeStyle) {
        this.tradeStyle = tradeStyle == null ? null : tradeStyle.trim();
    }

    @Override
	public String getTradeStyleDesc() {
        return tradeStyleDesc;
    }

    @Override
	public void setTradeStyleDesc(String tradeStyleDesc) {
        this.tradeStyleDesc = tradeStyleDesc == null ? null : tradeStyleDesc.trim();
    }

    @Override
	public String getBalanceStyle() {
        return balanceStyle;
    }

    @Override
	public void setBalanceStyle(String balanceStyle) {
        this.balanceStyle = balanceStyle == null ? null : balanceStyle.trim();
    }

    @Override
	public String getPurchaseCycle() {
        return purchaseCycle;
    }

    @Override
	public void setPurchaseCycle(String purchaseCycle) {
        this.purchaseCycle = purchaseCycle == null ? null : purchaseCycle.trim();
    }

    @Override
	public String getOtherInfo() {
        return otherInfo;
    }

    @Override
	public void setOtherInfo(String otherInfo) {
        this.otherInfo = otherInfo == null ? null : otherInfo.trim();
    }

    @Override
	public String getFirstClassification() {
        return firstClassification;
    }

    @Override
	public void setFirstClassification(String firstClassification) {
        this.firstClassification = firstClassification == null ? null : firstClassification.trim();
    }

    @Override
	public String getSecondClassification() {
        return secondClassification;
    }

    @Override
	public void setSecondClassification(String secondClassification) {
        this.secondClassification = secondClassification == null ? null : secondClassification.trim();
    }

    @Override
	public String getSecondClassificationDesc() {
        return secondClassificationDesc;
    }

    @Override
	public void setSecondClassificationDesc(String secondClassificationDesc) {
        this.secondClassificationDesc = secondClassificationDesc == null ? null : secondClassificationDesc.trim();
    }

    @Override
	public String getThirdClassification() {
        return thirdClassification;
    }

    @Override
	public void setThirdClassification(String thirdClassification) {
        this.thirdClassification = thirdClassification == null ? null : thirdClassification.trim();
    }

    /**
     * The JavaBeans property name derived from this getter is fouthClassification, matching the
     * field spelling.
     */
    @Override
	public String getFouthClassification() {
        return fouthClassification;
    }

    @Override
	public void setFouthClassification(String fouthClassification) {
        this.fouthClassification = fouthClassification == null ? null : fouthClassification.trim();
    }

    @Override
	public String getCompanyCode() {
        return companyCode;
    }

    @Override
	public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode == null ? null : companyCode.trim();
    }

    @Override
	public String getPurchaseOrganization() {
        return purchaseOrganization;
    }

    @Override
	public void setPurchaseOrganization(String purchaseOrganization) {
        this.purchaseOrganization = purchaseOrganization == null ? null : purchaseOrganization.trim();
    }

    @Override
	public String getSupplierAccountGroup() {
        return supplierAccountGroup;
    }

    @Override
	public void setSupplierAccountGroup(String supplierAccountGroup) {
        this.supplierAccountGroup = supplierAccountGroup == null ? null : supplierAccountGroup.trim();
    }

    @Override
	public String getSearchItem() {
        return searchItem;
    }

    @Override
	public void setSearchItem(String searchItem) {
        this.searchItem = searchItem == null ? null : searchItem.trim();
    }

    @Override
	public String getCountryCode() {
        return countryCode;
    }

    @Override
	public void setCountryCode(String countryCode) {
        this.countryCode = countryCode == null ? null : countryCode.trim();
    }

    @Override
	public String getArea() {
        return area;
    }

    @Override
	public void setArea(String area) {
        this.area = area == null ? null : area.trim();
    }

    @Override
	public String getGroupCode() {
        return groupCode;
    }

    @Override
	public void setGroupCode(String groupCode) {
        this.groupCode = groupCode == null ? null : groupCode.trim();
    }

    @Override
	public String getRepresentName() {
        return representName;
    }

    @Override
	public void setRepresentName(String representName) {
        this.representName = representName == null ? null : representName.trim();
    }

    @Override
	public String getIndustryCode() {
        return industryCode;
    }

    @Override
	public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode == null ? null : industryCode.trim();
    }

    @Override
	public String getIndustryDesc() {
        return industryDesc;
    }

    @Override
	public void setIndustryDesc(String industryDesc) {
        this.industryDesc = industryDesc == null ? null : industryDesc.trim();
    }

    @Override
	public String getSapIndustryCode() {
        return sapIndustryCode;
    }

    @Override
	public void setSapIndustryCode(String sapIndustryCode) {
        this.sapIndustryCode = sapIndustryCode == null ? null : sapIndustryCode.trim();
    }

    @Override
	public String getSapIndustryDesc() {
        return sapIndustryDesc;
    }

    @Override
	public void setSapIndustryDesc(String sapIndustryDesc) {
        this.sapIndustryDesc = sapIndustryDesc == null ? null : sapIndustryDesc.trim();
    }

    @Override
	public String getProposer() {
        return proposer;
    }

    @Override
	public void setProposer(String proposer) {
        this.proposer = proposer == null ? null : proposer.trim();
    }

    @Override
	public String getSupplierType() {
        return supplierType;
    }

    @Override
	public void setSupplierType(String supplierType) {
        this.supplierType = supplierType == null ? null : supplierType.trim();
    }

    @Override
	public String getCreateBillUserName() {
        return createBillUserName;
    }

    @Override
	public void setCreateBillUserName(String createBillUserName) {
        this.createBillUserName = createBillUserName == null ? null : createBillUserName.trim();
    }

    @Override
	public Date getCreateBillTime() {
        return createBillTime;
    }

    /**
     * Assigns the Date reference directly, with no trim or copy; null is stored as null.
     */
    @Override
	public void setCreateBillTime(Date createBillTime) {
        this.createBillTime = createBillTime;
    }

    @Override
	public String getApproveSuggestion() {
        return approveSuggestion;
    }

    @Override
	public void setApproveSuggestion(String approveSuggestion) {
        this.approveSuggestion = approveSuggestion == null ? null : approveSuggestion.trim();
    }

    @Override
	public String getContacts() {
        return contacts;
    }

    @Override
	public void setContacts(String contacts) {
        this.contacts = contacts == null ? null : contacts.trim();
    }

    @Override
	public String getApproveUserName() {
        return approveUserName;
    }

    @Override
	public void setApproveUserName(String approveUserName) {
        this.approveUserName = approveUserName == null ? null : approveUserName.trim();
    }

    @Override
	public Date getApproveTime() {
        return approveTime;
    }

    @Override
	public void setApproveTime(Date approveTime) {
        this.approveTime = approveTime;
    }

    @Override
	public Integer getApproveStatus() {
        return approveStatus;
    }

    /**
     * Plain assignment with no range or transition check: moving from 6 back to 1, or storing 0,
     * is accepted.
     */
    @Override
	public void setApproveStatus(Integer approveStatus) {
        this.approveStatus = approveStatus;
    }

    @Override
	public Integer getIsEnable() {
        return isEnable;
    }

    /**
     * Stores the Integer as given, so a value such as 2, outside the listed 0 and 1, is kept.
     */
    @Override
	public void setIsEnable(Integer isEnable) {
        this.isEnable = isEnable;
    }

    @Override
	public String getRemark() {
        return remark;
    }

    @Override
	public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    /**
     * Returns the stored Date itself, so a caller that calls setTime on the result changes this
     * record's createTime.
     */
    @Override
	public Date getCreateTime() {
        return createTime;
    }

    @Override
	public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
	public Date getUpdateTime() {
        return updateTime;
    }

    @Override
	public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
	public String getExtSupCompanySapCode() {
        return extSupCompanySapCode;
    }

    /**
     * Trims and stores only extSupCompanySapCode; supCompanySapCode keeps its own value.
     */
    @Override
	public void setExtSupCompanySapCode(String extSupCompanySapCode) {
        this.extSupCompanySapCode = extSupCompanySapCode == null ? null : extSupCompanySapCode.trim();
    }

    @Override
	public String getAreaName() {
        return areaName;
    }

    @Override
	public void setAreaName(String areaName) {
        this.areaName = areaName == null ? null : areaName.trim();
    }

    @Override
	public String getCompanyTypeDesc() {
        return companyTypeDesc;
    }

    @Override
	public void setCompanyTypeDesc(String companyTypeDesc) {
        this.companyTypeDesc = companyTypeDesc == null ? null : companyTypeDesc.trim();
    }

    @Override
	public String getBalanceStyleDesc() {
        return balanceStyleDesc;
    }

    @Override
	public void setBalanceStyleDesc(String balanceStyleDesc) {
        this.balanceStyleDesc = balanceStyleDesc == null ? null : balanceStyleDesc.trim();
    }

    @Override
	public String getSupplierDevelopLeader() {
        return supplierDevelopLeader;
    }

    @Override
	public void setSupplierDevelopLeader(String supplierDevelopLeader) {
        this.supplierDevelopLeader = supplierDevelopLeader == null ? null : supplierDevelopLeader.trim();
    }

    @Override
	public String getSqaLeader() {
        return sqaLeader;
    }

    @Override
	public void setSqaLeader(String sqaLeader) {
        this.sqaLeader = sqaLeader == null ? null : sqaLeader.trim();
    }

    @Override
	public Integer getOperateStatus() {
        return operateStatus;
    }

    /**
     * Nullable: a record never given an operate status returns null from getOperateStatus, not 0.
     */
    @Override
	public void setOperateStatus(Integer operateStatus) {
        this.operateStatus = operateStatus;
    }

    @Override
	public String getTaxRateDesc() {
        return taxRateDesc;
    }

    @Override
	public void setTaxRateDesc(String taxRateDesc) {
        this.taxRateDesc = taxRateDesc == null ? null : taxRateDesc.trim();
    }

    @Override
	public String getProductTypeFirst() {
        return productTypeFirst;
    }

    @Override
	public void setProductTypeFirst(String productTypeFirst) {
        this.productTypeFirst = productTypeFirst == null ? null : productTypeFirst.trim();
    }

    @Override
	public String getProductTypeFirstDesc() {
        return productTypeFirstDesc;
    }

    @Override
	public void setProductTypeFirstDesc(String productTypeFirstDesc) {
        this.productTypeFirstDesc = productTypeFirstDesc == null ? null : productTypeFirstDesc.trim();
    }

    @Override
	public Integer getProductTypeFirstCognizance() {
        return productTypeFirstCognizance;
    }

    /**
     * Stores the flag unchecked and leaves the code and description of slot one as they were.
     */
    @Override
	public void setProductTypeFirstCognizance(Integer productTypeFirstCognizance) {
        this.productTypeFirstCognizance = productTypeFirstCognizance;
    }

    @Override
	public String getProductTypeSecond() {
        return productTypeSecond;
    }

    @Override
	public void setProductTypeSecond(String productTypeSecond) {
        this.productTypeSecond = productTypeSecond == null ? null : productTypeSecond.trim();
    }

    @Override
	public String getProductTypeSecondDesc() {
        return productTypeSecondDesc;
    }

    @Override
	public void setProductTypeSecondDesc(String productTypeSecondDesc) {
        this.productTypeSecondDesc = productTypeSecondDesc == null ? null : productTypeSecondDesc.trim();
    }

    @Override
	public Integer getProductTypeSecondCognizance() {
        return productTypeSecondCognizance;
    }

    @Override
	public void setProductTypeSecondCognizance(Integer productTypeSecondCognizance) {
        this.productTypeSecondCognizance = productTypeSecondCognizance;
    }

    @Override
	public String getProductTypeThird() {
        return productTypeThird;
    }

    @Override
	public void setProductTypeThird(String productTypeThird) {
        this.productTypeThird = productTypeThird == null ? null : productTypeThird.trim();
    }

    @Override
	public String getProductTypeThirdDesc() {
        return productTypeThirdDesc;
    }

    @Override
	public void setProductTypeThirdDesc(String productTypeThirdDesc) {
        this.productTypeThirdDesc = productTypeThirdDesc == null ? null : productTypeThirdDesc.trim();
    }

    @Override
	public Integer getProductTypeThirdCognizance() {
        return productTypeThirdCognizance;
    }

    /**
     * Same plain assignment as the other cognizance setters; no slot reads another slot's flag.
     */
    @Override
	public void setProductTypeThirdCognizance(Integer productTypeThirdCognizance) {
        this.productTypeThirdCognizance = productTypeThirdCognizance;
    }

    @Override
	public String getProductTypeFourth() {
        return productTypeFourth;
    }

    @Override
	public void setProductTypeFourth(String productTypeFourth) {
        this.productTypeFourth = productTypeFourth == null ? null : productTypeFourth.trim();
    }

    @Override
	public String getProductTypeFourthDesc() {
        return productTypeFourthDesc;
    }

    @Override
	public void setProductTypeFourthDesc(String productTypeFourthDesc) {
        this.productTypeFourthDesc = productTypeFourthDesc == null ? null : productTypeFourthDesc.trim();
    }

    @Override
	public Integer getProductTypeFourthCognizance() {
        return productTypeFourthCognizance;
    }

    @Override
	public void setProductTypeFourthCognizance(Integer productTypeFourthCognizance) {
        this.productTypeFourthCognizance = productTypeFourthCognizance;
    }

    @Override
	public String getProductTypeFifth() {
        return productTypeFifth;
    }

    @Override
	public void setProductTypeFifth(String productTypeFifth) {
        this.productTypeFifth = productTypeFifth == null ? null : productTypeFifth.trim();
    }

    @Override
	public String getProductTypeFifthDesc() {
        return productTypeFifthDesc;
    }

    @Override
	public void setProductTypeFifthDesc(String productTypeFifthDesc) {
        this.productTypeFifthDesc = productTypeFifthDesc == null ? null : productTypeFifthDesc.trim();
    }

    @Override
	public Integer getProductTypeFifthCognizance() {
        return productTypeFifthCognizance;
    }

    @Override
	public void setProductTypeFifthCognizance(Integer productTypeFifthCognizance) {
        this.productTypeFifthCognizance = productTypeFifthCognizance;
    }

    @Override
	public String getProductTypeEchoCode() {
        return productTypeEchoCode;
    }

    /**
     * Trims and stores the code only; productTypeEchoDesc is not looked up or updated, so set both
     * together.
     */
    @Override
	public void setProductTypeEchoCode(String productTypeEchoCode) {
        this.productTypeEchoCode = productTypeEchoCode == null ? null : productTypeEchoCode.trim();
    }

    @Override
	public String getProductTypeEchoDesc() {
        return productTypeEchoDesc;
    }

    @Override
	public void setProductTypeEchoDesc(String productTypeEchoDesc) {
        this.productTypeEchoDesc = productTypeEchoDesc == null ? null : productTypeEchoDesc.trim();
    }

    @Override
	public String getApproveFlowId() {
        return approveFlowId;
    }

    /**
     * Last accessor pair: like every String setter it trims, so " 7 " is stored as "7", and a null
     * argument clears the field.
     */
    @Override
	public void setApproveFlowId(String approveFlowId) {
        this.approveFlowId = approveFlowId == null ? null : approveFlowId.trim();
    }
}
