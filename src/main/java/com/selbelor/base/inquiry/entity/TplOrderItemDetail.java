/*
 * Template entity for order item detail records. It resolves its configured detail class and
 * service through TemplateConf.classOf, falling back to InquiryConstant defaults, and carries the
 * history flag and field definitions. OrderItemDetail.getPropertyDefList loads one of these by id
 * and uses its propertyDefList.
 */
package com.selbelor.base.inquiry.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.selbelor.base.inquiry.IOrderItemDetailService;
import com.selbelor.base.inquiry.utils.InquiryConstant;
import com.selbelor.base.utils.SpringContextHolder;
import java.io.Serializable;
import java.util.List;

/**
 * 报价行明细模板：明细的类、服务与字段定义；类名为空时用 InquiryConstant 的默认类；isHis 为是的是历史版本
 */
public class TplOrderItemDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String code;

	private String name;

	private String orderItemDetailClassName;

	private String orderItemDetailServiceClassName;

	private Integer isHis;

	/**
	 * May be null; OrderItemDetail returns it as is when this template is found.
	 */
	private List<PropertyDef> propertyDefList;

	/**
	 * Recomputed on every call; ignored by JSON, so serialization never loads classes.
	 */
	@JsonIgnore
	public Class<?> getOrderItemDetailClass() {
		return TemplateConf.classOf(orderItemDetailClassName, InquiryConstant.DEFALUT_ORDER_TIEM_DETAIL_CLS);
	}

	/**
	 * Resolves the service class with the default fallback, then casts the object
	 * SpringContextHolder.getOneBean gives for it; an object of another type throws
	 * ClassCastException.
	 */
	@JsonIgnore
	@SuppressWarnings("rawtypes")
	public IOrderItemDetailService getOrderItemDetailService() {
		return (IOrderItemDetailService) SpringContextHolder.getOneBean(
				TemplateConf.classOf(orderItemDetailServiceClassName, InquiryConstant.DEFALUT_ORDER_TIEM_DETAIL_SERVICE_CLS));
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrderItemDetailClassName() {
		return orderItemDetailClassName;
	}

	public void setOrderItemDetailClassName(String orderItemDetailClassName) {
		this.orderItemDetailClassName = orderItemDetailClassName;
	}

	public String getOrderItemDetailServiceClassName() {
		return orderItemDetailServiceClassName;
	}

	public void setOrderItemDetailServiceClassName(String orderItemDetailServiceClassName) {
		this.orderItemDetailServiceClassName = orderItemDetailServiceClassName;
	}

	public Integer getIsHis() {
		return isHis;
	}

	public void setIsHis(Integer isHis) {
		this.isHis = isHis;
	}

	public List<PropertyDef> getPropertyDefList() {
		return propertyDefList;
	}

	public void setPropertyDefList(List<PropertyDef> propertyDefList) {
		this.propertyDefList = propertyDefList;
	}
}
