/*
 * Holds one row of the supplier import spreadsheet: easypoi's @Excel annotations bind each field
 * to the column whose header equals its name, and the Swagger annotations describe the same fields
 * for API documentation. Supplier type, classification and company main body are typed Integer,
 * head counts BigDecimal, and everything else, including the establishment date and registered
 * capital, String. Getters and setters copy values without checks or conversion.
 */
package com.selbelor.base.company.vo;

import cn.afterturn.easypoi.excel.annotation.Excel;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 供应商导入模版
 */
@ApiModel("供应商导入模版")
public class CompanyImportVO implements Serializable {

    /**
     * Kept fixed so serialized rows stay readable after compatible changes; changing a field's
     * type still makes older serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 供应商编码
     */
    @ApiModelProperty("供应商编码")
    @Excel(name = "供应商编码")
    private String companyCode;

    /**
     * 供应商名称
     */
    @ApiModelProperty("供应商名称")
    @Excel(name = "供应商名称")
    private String companyFullName;

    /**
     * 供应商类型
     */
    @ApiModelProperty("供应商类型")
    @Excel(name = "供应商类型")
    private Integer supplierType;

    /**
     * 供应商分类
     */
    @ApiModelProperty("供应商分类")
    @Excel(name = "供应商分类")
    private Integer supplierClassification;


    /**
     * 公司主体
     */
    @ApiModelProperty("公司主体")
    @Excel(name = "公司主体")
    private Integer companyMainBody;

    /**
     * 机构代码
     */
    @ApiModelProperty("机构代码")
    @Excel(name = "机构代码")
    private String institutionCode;

    /**
     * 省份
     */
    @ApiModelProperty("省份")
    @Excel(name = "省份")
    private String province;

    /**
     * 城市
     */
    @ApiModelProperty("城市")
    @Excel(name = "城市")
    private String city;

    /**
     * 企业地址(中文)
     */
    @ApiModelProperty("企业地址(中文)")
    @Excel(name = "企业地址(中文)")
    private String address;

    /**
     * 公司网址
     */
    @ApiModelProperty("公司网址")
    @Excel(name = "公司网址")
    private String website;
    /**
     * 股东情况
     */
    @ApiModelProperty("股东情况")
    @Excel(name = "股东情况")
    private String shareholderSituation;

    /**
     * 企业成立时间
     */
    @ApiModelProperty("企业成立时间")
    @Excel(name = "企业成立时间")
    private String companyEstablishmentTime;

    /**
     * 注册资本
     */
    @ApiModelProperty("注册资本")
    @Excel(name = "注册资本")
    private String registeredCapital;

    /**
     * 纳税人识别号
     */
    @ApiModelProperty("纳税人识别号")
    @Excel(name = "纳税人识别号")
    private String taxNumber;

    /**
     * 证件类型
     */
    @ApiModelProperty("证件类型")
    @Excel(name = "证件类型")
    private String idType;

    /**
     * 证件号码
     */
    @ApiModelProperty("证件号码")
    @Excel(name = "证件号码")
    private String idNumber;

    /**
     * 企业经营范围
     */
    @ApiModelProperty("企业经营范围")
    @Excel(name = "企业经营范围")
    private String businessScope;

    /**
     * 行业类型
     */
    @ApiModelProperty("行业类型")
    @Excel(name = "行业类型")
    private String industryCode;

    /**
     * 资本类型
     */
    @ApiModelProperty("资本类型")
    @Excel(name = "资本类型")
    private String capitalType;

    /**
     * 支付方式
     */
    @ApiModelProperty("支付方式")
    @Excel(name = "支付方式")
    private String paymentMethod;

    /**
     * 结算周期
     */
    @ApiModelProperty("结算周期")
    @Excel(name = "结算周期")
    private String settementMethod;

    /**
     * 传真号码
     */
    @ApiModelProperty("传真号码")
    @Excel(name = "传真号码")
    private String fax;

    /**
     * 电话号码
     */
    @ApiModelProperty("电话号码")
    @Excel(name = "电话号码")
    private String telephone;

    /**
     * 手机号码
     */
    @ApiModelProperty("手机号码")
    @Excel(name = "手机号码")
    private String mobilephone;

    /**
     * 业务人员数
     */
    @ApiModelProperty("业务人员数")
    @Excel(name =  "业务人员数")
    private BigDecimal salesmanNumber;

    /**
     * 工程技术人员数
     */
    @ApiModelProperty("工程技术人员数")
    @Excel(name =  "工程技术人员数")
    private BigDecimal technicianNumber;

    /**
     * 管理人员数
     */
    @ApiModelProperty("管理人员数")
    @Excel(name =  "管理人员数")
    private BigDecimal managerNumber;

    /**
     * 质量人员数
     */
    @ApiModelProperty("质量人员数")
    @Excel(name =  "质量人员数")
    private BigDecimal qualityInspectorNumber;

    /**
     * 员工总人数
     */
    @ApiModelProperty("员工总人数")
    @Excel(name =  "员工总人数")
    private BigDecimal totalNumber;

    /**
     * 生产人员人数
     */
    @ApiModelProperty("生产人员人数")
    @Excel(name =  "生产人员人数")
    private BigDecimal productionNumber;


    /**
     * Neither trimming nor a uniqueness check is applied to the code here.
     */
    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyFullName() {
        return companyFullName;
    }

    public void setCompanyFullName(String companyFullName) {
        this.companyFullName = companyFullName;
    }

    /**
     * Numeric type code; it stays null when never set, so callers unboxing it to int must check
     * first.
     */
    public Integer getSupplierType() {
        return supplierType;
    }

    public void setSupplierType(Integer supplierType) {
        this.supplierType = supplierType;
    }

    /**
     * Integer like supplierType, with the same null rule for callers that unbox it.
     */
    public Integer getSupplierClassification() {
        return supplierClassification;
    }

    public void setSupplierClassification(Integer supplierClassification) {
        this.supplierClassification = supplierClassification;
    }

    /**
     * Integer code; null when never set, so check before unboxing.
     */
    public Integer getCompanyMainBody() {
        return companyMainBody;
    }

    public void setCompanyMainBody(Integer companyMainBody) {
        this.companyMainBody = companyMainBody;
    }

    public String getInstitutionCode() {
        return institutionCode;
    }

    public void setInstitutionCode(String institutionCode) {
        this.institutionCode = institutionCode;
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getShareholderSituation() {
        return shareholderSituation;
    }

    public void setShareholderSituation(String shareholderSituation) {
        this.shareholderSituation = shareholderSituation;
    }

    /**
     * Text, not a date type: no format is enforced here, so any date parsing is left to the
     * caller.
     */
    public String getCompanyEstablishmentTime() {
        return companyEstablishmentTime;
    }

    public void setCompanyEstablishmentTime(String companyEstablishmentTime) {
        this.companyEstablishmentTime = companyEstablishmentTime;
    }

    /**
     * Text, so no numeric parsing or unit handling happens here.
     */
    public String getRegisteredCapital() {
        return registeredCapital;
    }

    public void setRegisteredCapital(String registeredCapital) {
        this.registeredCapital = registeredCapital;
    }

    /**
     * String so long digit runs and leading zeros are kept, which a numeric type would lose.
     */
    public String getTaxNumber() {
        return taxNumber;
    }

    public void setTaxNumber(String taxNumber) {
        this.taxNumber = taxNumber;
    }

    /**
     * Free text; no list of allowed document types is enforced here.
     */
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

    public String getBusinessScope() {
        return businessScope;
    }

    public void setBusinessScope(String businessScope) {
        this.businessScope = businessScope;
    }

    /**
     * A text code with no lookup or validation in this class.
     */
    public String getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(String industryCode) {
        this.industryCode = industryCode;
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

    /**
     * Bound to the 结算周期 column; it is not cross-checked against paymentMethod.
     */
    public String getSettementMethod() {
        return settementMethod;
    }

    public void setSettementMethod(String settementMethod) {
        this.settementMethod = settementMethod;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    /**
     * String so a leading zero or country prefix survives, which a numeric type would drop.
     */
    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    /**
     * The BigDecimal type allows fractional or negative counts such as 2.5 or -1; nothing here
     * rounds or rejects them.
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

    /**
     * Stored as given, not derived from or checked against the other counts, so counts of 3, 4, 2
     * and 1 may sit beside a total of 20.
     */
    public BigDecimal getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(BigDecimal totalNumber) {
        this.totalNumber = totalNumber;
    }

    public BigDecimal getProductionNumber() {
        return productionNumber;
    }

    public void setProductionNumber(BigDecimal productionNumber) {
        this.productionNumber = productionNumber;
    }
}
