/*
 * Turns a JSON object of query conditions into a list of QueryParam and back. During
 * deserialization Jackson hands every property to addParam, which splits the key at the first
 * "_$_" into property and operator, with eq as the default, and appends it. toMap rebuilds the
 * keys the same way for serialization, so a key given as "id" comes back as "id_$_eq".
 * getParamValue and removeParam match on property alone, so all operators on one property are read
 * or removed together.
 */
package com.selbelor.base.core.utils.query;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 请求体中的查询条件：一个 JSON 对象，键为 "属性名_$_比较方式"（如 {"id_$_eq": "1", "name_$_like": "a"}），
 * 省略比较方式时按 eq
 */
public class QueryParamWapper implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 属性名与比较方式之间的分隔符 */
	public static final String SEPARATOR = "_$_";

	private final List<QueryParam> queryParams = new ArrayList<>();

	@JsonIgnore
	public List<QueryParam> getQueryParams() {
		return queryParams;
	}

	@JsonAnySetter
	public void addParam(String key, Object value) {
		// Only the first separator splits: "a_$_b_$_c" gives property "a" and operator "b_$_c".
		int index = key.indexOf(SEPARATOR);
		if (index < 0) {
			queryParams.add(new QueryParam(key, "eq", value));
		} else {
			queryParams.add(new QueryParam(key.substring(0, index), key.substring(index + SEPARATOR.length()), value));
		}
	}

	@JsonAnyGetter
	public Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		for (QueryParam param : queryParams) {
			map.put(param.getProperty() + SEPARATOR + param.getOperator(), param.getValue());
		}
		return map;
	}

	/**
	 * 取属性的第一个条件值，没有时返回 null
	 */
	public String getParamValue(String property) {
		for (QueryParam param : queryParams) {
			if (property.equals(param.getProperty())) {
				return param.getValue() == null ? null : String.valueOf(param.getValue());
			}
		}
		return null;
	}

	/**
	 * 去掉属性的所有条件
	 */
	public void removeParam(String property) {
		for (Iterator<QueryParam> it = queryParams.iterator(); it.hasNext();) {
			if (property.equals(it.next().getProperty())) {
				it.remove();
			}
		}
	}
}
