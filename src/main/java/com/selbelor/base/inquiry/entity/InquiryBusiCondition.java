/*
 * Holds the business terms one supplier gives on an inquiry order: currency, tax rate, tax type,
 * payment terms, country and region. It also holds the supplier and order links and a list of
 * extra property values. The field definitions come from the order's template when templateConfId
 * names one that is found, and otherwise from this class itself. JSON goes through the project's
 * own serializer and deserializer named in the annotations, not default bean mapping.
 */
package com.selbelor.base.inquiry.entity;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.inquiry.IBusiCondition;
import com.selbelor.base.inquiry.service.TemplateConfService;
import com.selbelor.base.inquiry.utils.PropertyDefUtils;
import com.selbelor.base.inquiry.utils.json.BusiConditionJsonDeSerialzer;
import com.selbelor.base.inquiry.utils.json.ExtendableObjectJsonSerialzer;
import com.selbelor.base.utils.SpringContextHolder;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang.StringUtils;

/**
 * 询价单的商务条件（每个供应商一份）；模板可为它增加字段，存为属性值
 */
@JsonSerialize(using = ExtendableObjectJsonSerialzer.class)
@JsonDeserialize(using = BusiConditionJsonDeSerialzer.class)
public class InquiryBusiCondition implements IBusiCondition {

	private static final long serialVersionUID = 1L;

	private String id;

	private String purOrderId;

	private String supOrderId;

	/**
	 * Blank means no template, and getPropertyDefList then falls back to this class's own fields.
	 */
	private String templateConfId;

	private String supCompanyId;

	private String supCompanyName;

	private String supCompanySrmCode;

	private String supCompanySapCode;

	private String supUserId;

	private String supUserName;

	/**
	 * The required flag only documents the field for Swagger. The check in code is
	 * isVaildForQuote.
	 */
	@ApiModelProperty(value = "币种", required = true, dataType = "dic_group", notes = "zr_ordercurren")
	private String currency;

	/**
	 * Kept as a string. isVaildForQuote checks that it is not blank, but not that it parses as a
	 * number.
	 */
	@ApiModelProperty(value = "税率", required = true)
	private String taxRate;

	/**
	 * isVaildForQuote does not check this field, so it may stay blank while the quote check
	 * passes.
	 */
	@ApiModelProperty(value = "税类别")
	private String taxType;

	@ApiModelProperty(value = "支付条件")
	private String payTerms;

	@ApiModelProperty(value = "国家", dataType = "dic_group", notes = "country_code")
	private String country;

	@ApiModelProperty(value = "省份/区域", dataType = "dic_group", notes = "area_code")
	private String region;

	/**
	 * Starts as an empty list from the constructor. The setter accepts any list, including null.
	 */
	private List<PropertyValue> propertyValueList;

	public InquiryBusiCondition() {
		this.propertyValueList = new ArrayList<>();
	}

	/**
	 * 报价发布前的校验：币种与税率必填
	 */
	@Override
	public void isVaildForQuote() {
		// Tax type, payment terms, country and region are not checked here.
		Assert.isNotBlank(getCurrency(), "商务条件-币种不能为空");
		Assert.isNotBlank(getTaxRate(), "商务条件-税率不能为空");
	}

	/**
	 * 有模板时用模板的商务条件字段定义，否则按本类的字段
	 */
	@Override
	public List<PropertyDef> getPropertyDefList() {
		// Each call looks up TemplateConfService from the Spring context and loads the template by
		// id. An id with no stored template falls through to the class-based definitions, the same
		// as a blank id. For example, templateConfId "T1" with no such template returns this
		// class's own definitions.
		if (StringUtils.isNotBlank(getTemplateConfId())) {
			TemplateConf templateConf = SpringContextHolder.getOneBean(TemplateConfService.class).queryObjById(getTemplateConfId());
			if (templateConf != null) {
				return templateConf.getBusiConditionPropertyDefList();
			}
		}
		return PropertyDefUtils.getProperyDefByClass(this.getClass());
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPurOrderId() {
		return purOrderId;
	}

	public void setPurOrderId(String purOrderId) {
		this.purOrderId = purOrderId;
	}

	public String getSupOrderId() {
		return supOrderId;
	}

	public void setSupOrderId(String supOrderId) {
		this.supOrderId = supOrderId;
	}

	public String getTemplateConfId() {
		return templateConfId;
	}

	public void setTemplateConfId(String templateConfId) {
		this.templateConfId = templateConfId;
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

	public String getSupCompanySrmCode() {
		return supCompanySrmCode;
	}

	public void setSupCompanySrmCode(String supCompanySrmCode) {
		this.supCompanySrmCode = supCompanySrmCode;
	}

	public String getSupCompanySapCode() {
		return supCompanySapCode;
	}

	public void setSupCompanySapCode(String supCompanySapCode) {
		this.supCompanySapCode = supCompanySapCode;
	}

	public String getSupUserId() {
		return supUserId;
	}

	public void setSupUserId(String supUserId) {
		this.supUserId = supUserId;
	}

	public String getSupUserName() {
		return supUserName;
	}

	public void setSupUserName(String supUserName) {
		this.supUserName = supUserName;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getTaxRate() {
		return taxRate;
	}

	public void setTaxRate(String taxRate) {
		this.taxRate = taxRate;
	}

	public String getTaxType() {
		return taxType;
	}

	public void setTaxType(String taxType) {
		this.taxType = taxType;
	}

	public String getPayTerms() {
		return payTerms;
	}

	public void setPayTerms(String payTerms) {
		this.payTerms = payTerms;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public List<PropertyValue> getPropertyValueList() {
		return propertyValueList;
	}

	public void setPropertyValueList(List<PropertyValue> propertyValueList) {
		this.propertyValueList = propertyValueList;
	}
}
