/*
 * Builds a preview supplier inquiry order for one template, for the current supplier company, and
 * returns it without adding it through any service. execute requires a supplier company and a
 * template configuration that passes vaild. It then builds the order header, with supplier fields,
 * a newly generated order number, creation and publish dates, PUBLISHED status and UNQUOTED quote
 * status. It also builds one business condition from the supplier's country, region, tax and
 * payment data and fills in default property values. The condition and the template configuration
 * are attached to the returned order.
 */
package com.selbelor.base.inquiry.command.sup;

import com.selbelor.base.company.entity.Company;
import com.selbelor.base.core.entity.dictionary.DicGroupItem;
import com.selbelor.base.core.utils.Assert;
import com.selbelor.base.core.utils.Constant;
import com.selbelor.base.core.utils.dictonary.DicUtils;
import com.selbelor.base.inquiry.AbstractInquiryCommand;
import com.selbelor.base.inquiry.InquiryCommandInvoker;
import com.selbelor.base.inquiry.entity.InquiryBusiCondition;
import com.selbelor.base.inquiry.entity.InquirySupOrder;
import com.selbelor.base.inquiry.entity.PropertyValue;
import com.selbelor.base.inquiry.entity.TemplateConf;
import com.selbelor.base.inquiry.enumclass.InquiryOrderStatus;
import com.selbelor.base.inquiry.enumclass.InquiryQuoteStatus;
import com.selbelor.base.inquiry.utils.PropertyValueUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PreviewCommand extends AbstractInquiryCommand<InquirySupOrder> {

	/**
	 * The key passed to the code generator service to draw the next inquiry order number.
	 */
	private static final String ORDER_NO_GENERATE_CODE = "INQUIRY_ORDER_CODE";

	private String templateId;

	public PreviewCommand(String templateId) {
		// A blank template id fails here, at construction, before execute can run.
		Assert.isNotBlank(templateId, "模板配置不能为空");
		this.templateId = templateId;
	}

	@Override
	public InquirySupOrder execute(InquiryCommandInvoker invoker) {
		Company supCompany = getSupCompany();
		// Every supplier field on the order and the condition is copied from this company, so a
		// missing company stops the preview.
		Assert.isNotNull(supCompany, "供应商数据不能为空");
		TemplateConf templateConf = invoker.getTemplateConfService().queryObjById(templateId);
		vaild(templateConf);
		InquirySupOrder supOrder = generateInquirySupOrder(templateConf, supCompany);
		InquiryBusiCondition busiCondition = generateBusiCondition(templateConf, supCompany);
		// Arrays.asList returns a fixed-size list, so code that later tries to add to
		// busiConditions gets an exception.
		supOrder.setBusiConditions(Arrays.asList(busiCondition));
		supOrder.setTemplateConf(templateConf);
		return supOrder;
	}

	/**
	 * 生成商务条件
	 * @param templateConf 模板配置
	 * @param supCompany 供应商
	 * @return 商务条件
	 */
	private InquiryBusiCondition generateBusiCondition(TemplateConf templateConf, Company supCompany) {
		final InquiryBusiCondition inquiryBusiCondition = new InquiryBusiCondition();
		inquiryBusiCondition.setSupCompanyId(supCompany.getId());
		inquiryBusiCondition.setSupCompanyName(supCompany.getCompanyName());
		inquiryBusiCondition.setSupCompanySrmCode(supCompany.getCompanyCode());
		inquiryBusiCondition.setSupCompanySapCode(supCompany.getCompanySapCode());
		inquiryBusiCondition.setCountry(getCountry(supCompany.getCountry()));
		inquiryBusiCondition.setRegion(getRegion(supCompany.getProvince()));
		// Every preview gets CNY, whatever the supplier's data says.
		inquiryBusiCondition.setCurrency("CNY");
		inquiryBusiCondition.setTaxRate(getSupCompany().getTax());
		inquiryBusiCondition.setTaxType(getSupCompany().getTaxType());
		inquiryBusiCondition.setPayTerms(getSupCompany().getPayConditionsCode());
		inquiryBusiCondition.setTemplateConfId(templateConf.getId());
		//设置预览时商务条件的默认值
		List<PropertyValue> defaultValueList = PropertyValueUtils.getDefaultPropertyValue(inquiryBusiCondition);
		// addDefaultValue appends to this list, so it has to be a non-null list that can grow.
		List<PropertyValue> existValueList = inquiryBusiCondition.getPropertyValueList();
		//添加不存在的values
		addDefaultValue(existValueList, defaultValueList);
		return inquiryBusiCondition;
	}

	private InquirySupOrder generateInquirySupOrder(TemplateConf templateConf, Company inquirySupplier) {
		InquirySupOrder inquirySupOrder = new InquirySupOrder();
		inquirySupOrder.setSupCompanyName(inquirySupplier.getCompanyName());
		inquirySupOrder.setSupCompanySrmCode(inquirySupplier.getCompanyCode());
		inquirySupOrder.setSupCompanyId(inquirySupplier.getId());
		inquirySupOrder.setSupCompanySapCode(inquirySupplier.getCompanySapCode());
		inquirySupOrder.setType(templateConf.getName());
		inquirySupOrder.setTemplateId(templateConf.getId());
		// Each preview draws a new number from the generator.
		inquirySupOrder.setOrderNo(invoker.getGenerateCodeService().getNextCode(ORDER_NO_GENERATE_CODE));
		inquirySupOrder.setCreateDate(new Date());
		inquirySupOrder.setPublishDate(new Date());
		inquirySupOrder.setInquiryOrderStatus(InquiryOrderStatus.PUBLISHED.getCode());
		inquirySupOrder.setQuoteStatus(InquiryQuoteStatus.UNQUOTED.getCode());
		inquirySupOrder.setTemplateId(templateConf.getId());
		return inquirySupOrder;
	}

	private void vaild(TemplateConf templateConf) {
		Assert.isNotNull(templateConf, "模板配置不存在");
		// Mould property definitions are required only when the mould list is enabled, and
		// business condition definitions only when business conditions are enabled.
		if (Constant.YES_INT.equals(templateConf.getIsMouldEnable())) {
			Assert.isNotEmpty(templateConf.getMouldPropertyDefList(), "模板配置异常，模具清单的字段配置为空");
		}
		if (Constant.YES_INT.equals(templateConf.getIsBusiCondEnable())) {
			Assert.isNotEmpty(templateConf.getBusiConditionPropertyDefList(), "模板配置异常，商务条件的字段配置为空");
		}
	}
	
	/**
	 * 给已存在的属性设置默认值
	 * @param existValueList 已存在的属性
	 * @param defaultValueList 系统指定的属性
	 * 
	 * 1.如果系统指定属性已存在,已存在属性的valueStr为空并且指定属性的valueStr不为空,取指定属性的valueStr覆盖
	 * 2。如果系统指定属性不存在,将指定属性放入集合
	 * 
	 */
	private void addDefaultValue(List<PropertyValue> existValueList, List<PropertyValue> defaultValueList) {
		for (PropertyValue defaultValue : defaultValueList) {

			// Matching is by code, and defaultValue's code must not be null. With existing {A:""}
			// and defaults {A:"1", B:"2"}, A gets "1" and B is appended.
			PropertyValue existObject = existValueList.stream()
					.filter(ev -> defaultValue.getCode().equals(ev.getCode()))
					.findAny()
					.orElse(null);
			// 已经存在的属性对象为空，将指定的属性对象添加入集合里
			if (existObject == null) {
				existValueList.add(defaultValue);
			} else {
				// 已经存在的属性的valueStr为空，取指定的valueStr重设
				if (StringUtils.isBlank(existObject.getValueStr()) && StringUtils.isNotBlank(defaultValue.getValueStr())) {
					existObject.setValueStr(defaultValue.getValueStr());
				}
			}
		}
	}

	/**
	 * 根据传入的地区数据项编码返回 地区编码
	 * @param province 地区数据项编码
	 * 			
	 * @return 地区编码
	 */
	private String getRegion(String province) {
		if (StringUtils.isBlank(province)) {
			return null;
		}
		// A value of digits only, such as "310000", is taken as the code already; any other value
		// is looked up by value in the area_code dictionary, and null comes back if no item is
		// found.
		if (province.matches("\\d+")) {
			return province;
		}
		DicGroupItem dicItem = DicUtils.getDicGroupItemByValue("area_code", province);
		if (dicItem == null) {
			return null;
		}
		return dicItem.getCode();
	}

	/**
	 * 供应商信息里对应的国家也是 国家数据项的编码，
	 * 但是数据项编码是1-2个A-Z随便数据这使得 保存订单时无法找到对应的国家数据项
	 * 这里先做特殊处理！！！
	 */
	private String getCountry(String country) {
		if (StringUtils.isBlank(country)) {
			return null;
		}
		// A value of upper-case letters only, such as "CN", is returned as the code; other values,
		// including lower-case ones, are looked up by value in country_code, with null when
		// nothing matches.
		if (country.matches("[A-Z]+")) {
			return country;
		}
		DicGroupItem dicItem = DicUtils.getDicGroupItemByValue("country_code", country);
		if (dicItem == null) {
			return null;
		}
		return dicItem.getCode();
	}

}
