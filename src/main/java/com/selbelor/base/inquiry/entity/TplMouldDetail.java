/*
 * Template entity for mould detail records, carrying a configurable detail class name, a history
 * flag and field definitions; getMouldDetailClass resolves the name through TemplateConf.classOf.
 */
package com.selbelor.base.inquiry.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import java.io.Serializable;
import java.util.List;

/**
 * 模具成本明细模板：明细的类与字段定义；isHis 为是的是历史版本
 */
public class TplMouldDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;

	private String code;

	private String name;

	private String mouldDetailClassName;

	/**
	 * Integer flag matched against IS_HIS by TplMouldDetailExample.andIsHisEqualTo.
	 */
	private Integer isHis;

	private List<PropertyDef> propertyDefList;

	/**
	 * Excluded from JSON. A blank mouldDetailClassName yields MouldDetail, and an unknown one
	 * throws CommonException from classOf.
	 */
	@JsonIgnore
	public Class<?> getMouldDetailClass() {
		return TemplateConf.classOf(mouldDetailClassName, MouldDetail.class);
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

	public String getMouldDetailClassName() {
		return mouldDetailClassName;
	}

	public void setMouldDetailClassName(String mouldDetailClassName) {
		this.mouldDetailClassName = mouldDetailClassName;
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
