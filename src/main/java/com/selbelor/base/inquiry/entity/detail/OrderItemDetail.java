/*
 * Detail record attached to one order item, holding material data, unit prices and extra property
 * values. build copies identity and price data from an IOrderItem, and calculate returns the
 * untaxed unit price. getPropertyDefList supplies the field definitions from the linked
 * TplOrderItemDetail or, failing that, from this class itself.
 */
package com.selbelor.base.inquiry.entity.detail;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.selbelor.base.inquiry.IOrderItem;
import com.selbelor.base.inquiry.IOrderItemDetail;
import com.selbelor.base.inquiry.IOrderItemDetailService;
import com.selbelor.base.inquiry.entity.PropertyDef;
import com.selbelor.base.inquiry.entity.PropertyValue;
import com.selbelor.base.inquiry.entity.TplOrderItemDetail;
import com.selbelor.base.inquiry.service.TplOrderItemDetailService;
import com.selbelor.base.inquiry.service.detail.OrderItemDetailServiceImpl;
import com.selbelor.base.inquiry.utils.PropertyDefUtils;
import com.selbelor.base.utils.SpringContextHolder;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import org.apache.commons.lang.StringUtils;

/**
 * 报价行明细（默认的明细类）：报价行的物料与单价，明细模板可为它增加字段
 */
public class OrderItemDetail implements IOrderItemDetail {

	private static final long serialVersionUID = 1L;

	private String id;

	private String orderItemId;

	private String templateId;

	private String materialCode;

	private String materialDesc;

	private BigDecimal untaxedUnitPrice;

	private BigDecimal taxUnitPrice;

	/**
	 * Values for the extra fields; their definitions come from getPropertyDefList.
	 */
	private List<PropertyValue> propertyValueList;

	/**
	 * 明细的单价即报价行的未税单价
	 */
	@Override
	public BigDecimal calculate() {
		// Returns null when no untaxed price is set; no tax is applied here.
		return untaxedUnitPrice;
	}

	/**
	 * Copies the order item's id, material code, description and untaxed unit price; id,
	 * templateId, taxUnitPrice and propertyValueList are left as they were. A null orderItem
	 * throws NullPointerException.
	 */
	@Override
	public void build(IOrderItem orderItem) {
		setOrderItemId(orderItem.getId());
		setMaterialCode(orderItem.getMaterialCode());
		setMaterialDesc(orderItem.getMaterialDesc());
		setUntaxedUnitPrice(orderItem.getUntaxedUnitPrice());
	}

	/**
	 * Returns the class literal, not an instance.
	 */
	@Override
	public Class<? extends IOrderItemDetailService> getItemDetailService() {
		return OrderItemDetailServiceImpl.class;
	}

	/**
	 * Looks up the template on every call. If templateId is non-blank and the template is found,
	 * that template's list is returned, even if it is null. A blank id or a missing template falls
	 * back to definitions read from the runtime class, so subclasses get their own. Ignored by
	 * JSON, so serializing never triggers the lookup.
	 */
	@Override
	@JsonIgnore
	public List<PropertyDef> getPropertyDefList() {
		if (StringUtils.isNotBlank(getTemplateId())) {
			TplOrderItemDetail tpl = SpringContextHolder.getOneBean(TplOrderItemDetailService.class).queryObjById(getTemplateId());
			if (tpl != null) {
				return tpl.getPropertyDefList();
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

	public String getOrderItemId() {
		return orderItemId;
	}

	public void setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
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

	public BigDecimal getUntaxedUnitPrice() {
		return untaxedUnitPrice;
	}

	public void setUntaxedUnitPrice(BigDecimal untaxedUnitPrice) {
		this.untaxedUnitPrice = untaxedUnitPrice;
	}

	public BigDecimal getTaxUnitPrice() {
		return taxUnitPrice;
	}

	public void setTaxUnitPrice(BigDecimal taxUnitPrice) {
		this.taxUnitPrice = taxUnitPrice;
	}

	public List<PropertyValue> getPropertyValueList() {
		return propertyValueList;
	}

	public void setPropertyValueList(List<PropertyValue> propertyValueList) {
		this.propertyValueList = propertyValueList;
	}
}
