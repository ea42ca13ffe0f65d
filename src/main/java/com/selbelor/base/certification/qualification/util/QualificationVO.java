/*
 * Carries a qualification document between layers as a serializable bean. It holds supplier
 * identity and contact details, purchasing-organization data, the document number, status and
 * creator, and the list of QualificationItem rows. Every field is private with a plain getter and
 * setter, and no method adds logic or validation. Swagger ApiModelProperty annotations label every
 * scalar field except id for the API documentation.
 */
package com.selbelor.base.certification.qualification.util;

import com.selbelor.base.certification.qualification.entity.QualificationItem;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * description 资质VO
 */
public class QualificationVO implements Serializable {
    /**
     * Kept at 1 so serialized instances stay compatible. Changing it makes instances written under
     * the old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * No default is assigned, so this stays null until setQualificationItemList is called, and
     * callers must check for null before iterating.
     */
    private List<QualificationItem> qualificationItemList;
    private String id;

    /**
     * Three supplier identifiers sit side by side: this id, the SRM code and the SAP code further
     * down. Nothing in the bean keeps them consistent with one another.
     */
    @ApiModelProperty("供应商ID")
    private String supCompanyId;

    @ApiModelProperty("供应商srm编码")
    private String supCompanySrmCode;

    @ApiModelProperty("供应商名称")
    private String supCompanyName;

    @ApiModelProperty("供应商负责人")
    private String supContacts;

    @ApiModelProperty("供应商地址")
    private String supAddress;

    @ApiModelProperty("单据号")
    private String documentNo;

    /**
     * A plain String, not DocumentStatusEnum. The enum's codes are strings too, for example
     * WAIT_REVIEW.getCode() returns "3", so a comparison has to go through getCode() rather than
     * against the constant itself.
     */
    @ApiModelProperty("单据状态")
    private String documentStatus;

    @ApiModelProperty("制单人")
    private String singlePerson;

    /**
     * Date is mutable, and both the getter and the setter pass the same object, so changing a
     * returned Date also changes this field.
     */
    @ApiModelProperty("创建时间")
    private Date createTime;

    @ApiModelProperty("采购公司简称")
    private String purCompanyName;

    /**
     * The purchasing organization, supplier nature and supplier type each appear as a code here
     * and as a name further down. Nothing links a code to its name, so a pair only agrees if the
     * caller sets both.
     */
    @ApiModelProperty("采购组织编码")
    private String purchasingOrganizationCode;

    @ApiModelProperty("供应商sap编码")
    private String supCompanySapCode;

    @ApiModelProperty("业务经理")
    private String serviceManager;

    @ApiModelProperty("采购方负责人")
    private String purchasingOfficer;

    /**
     * Independent of companyTelephone further down; setting one never fills the other.
     */
    @ApiModelProperty("电话")
    private String telephone;

    @ApiModelProperty("传真")
    private String fax;

    @ApiModelProperty("供应商性质编码")
    private String supNatureCode;

    @ApiModelProperty("供应商类型编码")
    private String supTypeCode;

    @ApiModelProperty("邮编")
    private String zipCode;

    @ApiModelProperty("公司电话")
    private String companyTelephone;

    @ApiModelProperty("采购组织名称")
    private String purchasingOrganizationName;

    @ApiModelProperty("供应商性质名称")
    private String supNatureName;

    @ApiModelProperty("供应商类型名称")
    private String supTypeName;

    @ApiModelProperty("主营业务")
    private String mainBusiness;

    public List<QualificationItem> getQualificationItemList() {
        return qualificationItemList;
    }

    /**
     * Stores the given list itself, null included. Later additions or removals through the
     * caller's reference therefore show up in this VO.
     */
    public void setQualificationItemList(List<QualificationItem> qualificationItemList) {
        this.qualificationItemList = qualificationItemList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupCompanyId() {
        return supCompanyId;
    }

    public void setSupCompanyId(String supCompanyId) {
        this.supCompanyId = supCompanyId;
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

    public String getSupContacts() {
        return supContacts;
    }

    public void setSupContacts(String supContacts) {
        this.supContacts = supContacts;
    }

    public String getSupAddress() {
        return supAddress;
    }

    public void setSupAddress(String supAddress) {
        this.supAddress = supAddress;
    }

    public String getDocumentNo() {
        return documentNo;
    }

    public void setDocumentNo(String documentNo) {
        this.documentNo = documentNo;
    }

    public String getDocumentStatus() {
        return documentStatus;
    }

    /**
     * Accepts any string, including null or a value outside the DocumentStatusEnum codes, because
     * no check is made.
     */
    public void setDocumentStatus(String documentStatus) {
        this.documentStatus = documentStatus;
    }

    public String getSinglePerson() {
        return singlePerson;
    }

    public void setSinglePerson(String singlePerson) {
        this.singlePerson = singlePerson;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getPurCompanyName() {
        return purCompanyName;
    }

    public void setPurCompanyName(String purCompanyName) {
        this.purCompanyName = purCompanyName;
    }

    public String getPurchasingOrganizationCode() {
        return purchasingOrganizationCode;
    }

    public void setPurchasingOrganizationCode(String purchasingOrganizationCode) {
        this.purchasingOrganizationCode = purchasingOrganizationCode;
    }

    public String getSupCompanySapCode() {
        return supCompanySapCode;
    }

    public void setSupCompanySapCode(String supCompanySapCode) {
        this.supCompanySapCode = supCompanySapCode;
    }

    public String getServiceManager() {
        return serviceManager;
    }

    public void setServiceManager(String serviceManager) {
        this.serviceManager = serviceManager;
    }

    public String getPurchasingOfficer() {
        return purchasingOfficer;
    }

    public void setPurchasingOfficer(String purchasingOfficer) {
        this.purchasingOfficer = purchasingOfficer;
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

    public String getSupNatureCode() {
        return supNatureCode;
    }

    public void setSupNatureCode(String supNatureCode) {
        this.supNatureCode = supNatureCode;
    }

    public String getSupTypeCode() {
        return supTypeCode;
    }

    public void setSupTypeCode(String supTypeCode) {
        this.supTypeCode = supTypeCode;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCompanyTelephone() {
        return companyTelephone;
    }

    public void setCompanyTelephone(String companyTelephone) {
        this.companyTelephone = companyTelephone;
    }

    public String getPurchasingOrganizationName() {
        return purchasingOrganizationName;
    }

    public void setPurchasingOrganizationName(String purchasingOrganizationName) {
        this.purchasingOrganizationName = purchasingOrganizationName;
    }

    public String getSupNatureName() {
        return supNatureName;
    }

    public void setSupNatureName(String supNatureName) {
        this.supNatureName = supNatureName;
    }

    public String getSupTypeName() {
        return supTypeName;
    }

    public void setSupTypeName(String supTypeName) {
        this.supTypeName = supTypeName;
    }

    public String getMainBusiness() {
        return mainBusiness;
    }

    public void setMainBusiness(String mainBusiness) {
        this.mainBusiness = mainBusiness;
    }
}
