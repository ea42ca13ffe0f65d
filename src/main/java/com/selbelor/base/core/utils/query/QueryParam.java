/*
 * One filter condition as sent by a client and read by CriteriaUtils: a property name, an operator
 * and an untyped value that may be a single value, a collection, an array or comma-separated text.
 */
package com.selbelor.base.core.utils.query;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * 一个查询条件：属性名、比较方式和值
 */
@ApiModel(value = "通用查询条件")
public class QueryParam implements Serializable {

	private static final long serialVersionUID = 1L;

	@ApiModelProperty(value = "属性名")
	private String property;

	@ApiModelProperty(value = "比较方式：eq, ne, gt, ge, lt, le, like, notlike, in, notin, between, null, notnull；默认 eq")
	private String operator;

	@ApiModelProperty(value = "值")
	private Object value;

	public QueryParam() {
	}

	public QueryParam(String property, String operator, Object value) {
		this.property = property;
		this.operator = operator;
		this.value = value;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Example: property "name", operator "like" and value "ab" give "name_$_like=ab"; null
		// fields print as "null".
		return property + "_$_" + operator + "=" + value;
	}
}
