/*
 * Plain data holder of sixteen Integer flags, one for each section named in its Swagger
 * descriptions, such as basic company information, contacts, customers, equipment, certifications,
 * finance and attachments. It has no logic, only a getter and setter for each field. The
 * ApiModelProperty text is what the API documentation shows for each field.
 */
package com.selbelor.base.certification.common;

import io.swagger.annotations.ApiModelProperty;

/**
 * No constructor is declared, so the default one leaves every flag null until a setter runs.
 */
public class CompanyFinishFlag {

	/**
	 * Flags are boxed Integer rather than int, so a section never set reads as null, and callers
	 * comparing against a number must allow for that.
	 */
	@ApiModelProperty(value = "企业基本信息")
	private Integer enterpriseBaseInfo;
	@ApiModelProperty(value = "联系人信息")
	private Integer contactInfo;
	@ApiModelProperty(value = "主要产品/服务")
	private Integer productOrService;
	@ApiModelProperty(value = "主要客户")
	private Integer mainCustomer;
	@ApiModelProperty(value = "主要供应商/原材料")
	private Integer mainSupOrMaterials;
	@ApiModelProperty(value = "主要技术")
	private Integer mainTechnology;
	@ApiModelProperty(value = "关键生产设备")
	private Integer mainProductDevice;
	@ApiModelProperty(value = "关键试验/检测设备")
	private Integer mainTestEquipment;
	@ApiModelProperty(value = "企业通过的认证")
	private Integer throughAuthentication;
	@ApiModelProperty(value = "专利/专有技术/许可")
	private Integer proprietaryTechnology;
	@ApiModelProperty(value = "财务信息")
	private Integer financeInfo;
	@ApiModelProperty(value = "员工供货关系")
	private Integer employeeSupplyRelationship;
	/**
	 * Like the other fields, this one holds a single Integer flag for the attachments section, not
	 * a collection.
	 */
	@ApiModelProperty(value = "附件")
	private Integer enclosureList;


	/**
	 * These last three flags are declared apart from the others, and two of their descriptions tie
	 * them to supplier admission, covering production and quality.
	 */
	@ApiModelProperty(value = "业务情况")
	private Integer business;
	@ApiModelProperty(value = "供应商准入--生产情况")
	private Integer production;
	@ApiModelProperty(value = "供应商准入--质量管理")
	private Integer quality;

	/**
	 * Accessors store and return the value as it is, with no range check, so any Integer,
	 * including null, is accepted.
	 */
	public Integer getBusiness() {
		return business;
	}

	public void setBusiness(Integer business) {
		this.business = business;
	}

	public Integer getProduction() {
		return production;
	}

	public void setProduction(Integer production) {
		this.production = production;
	}

	public Integer getQuality() {
		return quality;
	}

	public void setQuality(Integer quality) {
		this.quality = quality;
	}


	/**
	 * The remaining accessors follow the same pattern for the thirteen profile-section flags
	 * declared first.
	 */
	public Integer getEnterpriseBaseInfo() {
		return enterpriseBaseInfo;
	}

	public void setEnterpriseBaseInfo(Integer enterpriseBaseInfo) {
		this.enterpriseBaseInfo = enterpriseBaseInfo;
	}

	public Integer getContactInfo() {
		return contactInfo;
	}

	public void setContactInfo(Integer contactInfo) {
		this.contactInfo = contactInfo;
	}

	public Integer getProductOrService() {
		return productOrService;
	}

	public void setProductOrService(Integer productOrService) {
		this.productOrService = productOrService;
	}

	public Integer getMainCustomer() {
		return mainCustomer;
	}

	public void setMainCustomer(Integer mainCustomer) {
		this.mainCustomer = mainCustomer;
	}

	public Integer getMainSupOrMaterials() {
		return mainSupOrMaterials;
	}

	public void setMainSupOrMaterials(Integer mainSupOrMaterials) {
		this.mainSupOrMaterials = mainSupOrMaterials;
	}

	public Integer getMainTechnology() {
		return mainTechnology;
	}

	public void setMainTechnology(Integer mainTechnology) {
		this.mainTechnology = mainTechnology;
	}

	public Integer getMainProductDevice() {
		return mainProductDevice;
	}

	public void setMainProductDevice(Integer mainProductDevice) {
		this.mainProductDevice = mainProductDevice;
	}

	public Integer getMainTestEquipment() {
		return mainTestEquipment;
	}

	public void setMainTestEquipment(Integer mainTestEquipment) {
		this.mainTestEquipment = mainTestEquipment;
	}

	public Integer getThroughAuthentication() {
		return throughAuthentication;
	}

	public void setThroughAuthentication(Integer throughAuthentication) {
		this.throughAuthentication = throughAuthentication;
	}

	public Integer getProprietaryTechnology() {
		return proprietaryTechnology;
	}

	public void setProprietaryTechnology(Integer proprietaryTechnology) {
		this.proprietaryTechnology = proprietaryTechnology;
	}

	public Integer getFinanceInfo() {
		return financeInfo;
	}

	public void setFinanceInfo(Integer financeInfo) {
		this.financeInfo = financeInfo;
	}

	public Integer getEmployeeSupplyRelationship() {
		return employeeSupplyRelationship;
	}

	public void setEmployeeSupplyRelationship(Integer employeeSupplyRelationship) {
		this.employeeSupplyRelationship = employeeSupplyRelationship;
	}

	/**
	 * The final pair covers the attachments flag and, like the rest, does no validation.
	 */
	public Integer getEnclosureList() {
		return enclosureList;
	}

	public void setEnclosureList(Integer enclosureList) {
		this.enclosureList = enclosureList;
	}
}
