/*
 * Carries one mould row of an inquiry, linked to a purchase order and a supplier order, with
 * supplier company codes, an enable flag and extra template-defined values. getPropertyDefList
 * chooses the field definitions that describe the row. It uses the mould definitions of the
 * purchase order's template when there are any, and otherwise definitions read from this class. It
 * fetches service beans through SpringContextHolder, so it needs a running application context and
 * makes service lookups on every call.
 */
package com.selbelor.base.inquiry.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.selbelor.base.inquiry.IMould;
import com.selbelor.base.inquiry.service.PurOrderService;
import com.selbelor.base.inquiry.service.TemplateConfService;
import com.selbelor.base.inquiry.utils.PropertyDefUtils;
import com.selbelor.base.utils.SpringContextHolder;
import io.swagger.annotations.ApiModelProperty;
import java.io.Serializable;
import java.util.Date;
import java.util.List;
import org.apache.commons.lang.StringUtils;

/**
 * 询报价-模具清单：询价物料关联的模具；模板可为它增加字段，存为属性值
 */
public class InquiryMould implements IMould {

	private static final long serialVersionUID = 1L;

	private String id;

	private String purOrderId;

	private String supOrderId;

	/**
	 * The ApiModelProperty positions 1 to 5 set the order in which these five fields are
	 * documented. The other fields carry no such annotation.
	 */
	@ApiModelProperty(value = "物料编码", position = 1)
	private String materialCode;

	@ApiModelProperty(value = "物料描述", position = 2)
	private String materialDesc;

	@ApiModelProperty(value = "模具编码", position = 3)
	private String mouldCode;

	@ApiModelProperty(value = "模具名称", position = 4)
	private String mouldName;

	@ApiModelProperty(value = "模具剩余寿命", position = 5)
	private Integer moldLife;

	private String waitMaterialId;

	private Integer rowStatus;

	private String supCompanyId;

	private String supCompanyName;

	private String supCompanySrmCode;

	private String supCompanySapCode;

	private Integer isEnable;

	private Date createTime;

	private List<PropertyValue> propertyValueList;

	/**
	 * 所属询价单的模板有模具字段定义时用模板的，否则按本类的字段
	 */
	@Override
	@JsonIgnore
	public List<PropertyDef> getPropertyDefList() {
		// A blank purOrderId skips both lookups and goes straight to the class-based definitions.
		if (StringUtils.isNotBlank(getPurOrderId())) {
			// Each call makes up to two service lookups, one for the order and one for its
			// template. JsonIgnore keeps JSON serialization from calling this getter and
			// triggering them.
			PurOrder purOrder = SpringContextHolder.getOneBean(PurOrderService.class).queryObjById(getPurOrderId());
			if (purOrder != null && StringUtils.isNotBlank(purOrder.getTemplateId())) {
				TemplateConf templateConf = SpringContextHolder.getOneBean(TemplateConfService.class).queryObjById(purOrder.getTemplateId());
				// A missing template, a null list and an empty list all fall through to the
				// default. The template's list is returned only when it has at least one entry.
				if (templateConf != null && templateConf.getMouldPropertyDefList() != null
						&& !templateConf.getMouldPropertyDefList().isEmpty()) {
					return templateConf.getMouldPropertyDefList();
				}
			}
		}
		// This is the fallback for a blank order id, an order not found, an order without
		// templateId, or a template not found or without mould definitions. It reads definitions
		// from the runtime class, so a subclass gets its own.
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

	public String getMaterialCode() {
		return materialCode;
	}

	public void setMaterialCode(String materialCode) {
		this.materialCode = materialCode;
	}

	public String getMaterialDesc() {
		return materialDesc;
	}

	public void setMaterialDesc(String materialDesc) {
		this.materialDesc = materialDesc;
	}

	public String getMouldCode() {
		return mouldCode;
	}

	public void setMouldCode(String mouldCode) {
		this.mouldCode = mouldCode;
	}

	public String getMouldName() {
		return mouldName;
	}

	public void setMouldName(String mouldName) {
		this.mouldName = mouldName;
	}

	public Integer getMoldLife() {
		return moldLife;
	}

	public void setMoldLife(Integer moldLife) {
		this.moldLife = moldLife;
	}

	public String getWaitMaterialId() {
		return waitMaterialId;
	}

	public void setWaitMaterialId(String waitMaterialId) {
		this.waitMaterialId = waitMaterialId;
	}

	public Integer getRowStatus() {
		return rowStatus;
	}

	public void setRowStatus(Integer rowStatus) {
		this.rowStatus = rowStatus;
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

	public Integer getIsEnable() {
		return isEnable;
	}

	public void setIsEnable(Integer isEnable) {
		this.isEnable = isEnable;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public List<PropertyValue> getPropertyValueList() {
		return propertyValueList;
	}

	public void setPropertyValueList(List<PropertyValue> propertyValueList) {
		this.propertyValueList = propertyValueList;
	}
}
