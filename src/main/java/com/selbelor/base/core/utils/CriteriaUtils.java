/*
 * Applies client-supplied QueryParam conditions to any generated Example by reflection. Each
 * property is checked against a name pattern and turned into an upper-case underscore column, then
 * joined with the operator into condition text. That text and the value go to the criteria
 * object's protected addCriterion overloads. Values stay bound parameters; only the column and the
 * operator become part of the text.
 */
package com.selbelor.base.core.utils;

import com.selbelor.base.core.entity.IExample;
import com.selbelor.base.core.exception.CommonException;
import com.selbelor.base.core.utils.query.QueryParam;
import com.selbelor.base.core.utils.query.QueryParamWapper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 把请求中的查询条件（{@link QueryParam}）加到 MyBatis Generator 式的 Example 的 Criteria 上。
 * 属性名转为大写下划线的列名（createTime -> CREATE_TIME），值一律以参数绑定；值为空的条件忽略。
 */
public final class CriteriaUtils {

	/**
	 * The column name is concatenated into the condition text, so only names that start with a
	 * letter and contain only letters and digits pass; "user_name" or "a.b" are rejected.
	 */
	private static final Pattern PROPERTY_PATTERN = Pattern.compile("[A-Za-z][A-Za-z0-9]*");

	private CriteriaUtils() {
	}

	/**
	 * 把条件加到 example 的每一组 or 条件上；example 还没有条件时先建一组
	 */
	@SuppressWarnings("rawtypes")
	public static void addExample(IExample example, QueryParamWapper wapper) {
		if (wapper == null || wapper.getQueryParams().isEmpty()) {
			return;
		}
		List oredCriteria = example.getOredCriteria();
		// Relies on getOredCriteria returning the live list that createCriteria adds to, as
		// UserExample does, so the new group then appears in oredCriteria.
		if (oredCriteria.isEmpty()) {
			invoke(example, findMethod(example.getClass(), "createCriteria"));
		}
		// Every OR group receives all parameters. With groups (A) or (B) and the param status eq
		// 1, the result is (A and STATUS = 1) or (B and STATUS = 1).
		for (Object criteria : new ArrayList<Object>(oredCriteria)) {
			addCriterion(criteria, wapper.getQueryParams());
		}
	}

	public static void addCriterion(Object criteria, QueryParamWapper wapper) {
		if (wapper != null) {
			addCriterion(criteria, wapper.getQueryParams());
		}
	}

	public static void addCriterion(Object criteria, List<QueryParam> queryParams) {
		if (queryParams == null) {
			return;
		}
		for (QueryParam param : queryParams) {
			addParam(criteria, param);
		}
	}

	private static void addParam(Object criteria, QueryParam param) {
		String property = param.getProperty();
		if (property == null || !PROPERTY_PATTERN.matcher(property).matches()) {
			throw new CommonException("查询条件属性名格式不正确：" + property, "base_invaild_format", "查询条件属性名");
		}
		// A missing operator means "eq", and case does not matter, so "GE" works as "ge".
		String operator = StringUtils.defaultIfEmpty(param.getOperator(), "eq").toLowerCase();
		Object value = param.getValue();
		String column = toColumn(property);
		if ("null".equals(operator)) {
			addNoValue(criteria, column + " is null");
			return;
		}
		if ("notnull".equals(operator)) {
			addNoValue(criteria, column + " is not null");
			return;
		}
		// A null or blank value drops the condition silently, so an empty form field does not
		// filter.
		if (value == null || (value instanceof String && StringUtils.isBlank((String) value))) {
			return;
		}
		switch (operator) {
		case "eq":
			addSingle(criteria, column + " =", value, property);
			break;
		case "ne":
			addSingle(criteria, column + " <>", value, property);
			break;
		case "gt":
			addSingle(criteria, column + " >", value, property);
			break;
		case "ge":
			addSingle(criteria, column + " >=", value, property);
			break;
		case "lt":
			addSingle(criteria, column + " <", value, property);
			break;
		case "le":
			addSingle(criteria, column + " <=", value, property);
			break;
		case "like":
			// "abc" becomes "%abc%", while a value that already contains % is used as given.
			addSingle(criteria, column + " like", likeValue(value), property);
			break;
		case "notlike":
			addSingle(criteria, column + " not like", likeValue(value), property);
			break;
		case "in":
			addSingle(criteria, column + " in", toList(value), property);
			break;
		case "notin":
			addSingle(criteria, column + " not in", toList(value), property);
			break;
		case "between":
			List<Object> values = toList(value);
			if (values.size() != 2) {
				throw new CommonException("between 条件需要两个值：" + property, "base_param_error", property);
			}
			// Example: the value "1,10" splits into "1" and "10" and yields "COL between" with
			// those two bounds.
			invoke(criteria, findMethod(criteria.getClass(), "addCriterion", String.class, Object.class, Object.class, String.class),
					column + " between", values.get(0), values.get(1), property);
			break;
		default:
			throw new CommonException("不支持的查询方式：" + operator, "base_param_error", operator);
		}
	}

	/**
	 * 属性名转列名：createTime -> CREATE_TIME
	 */
	public static String toColumn(String property) {
		// The underscore goes between a lower-case letter or digit and the next capital: "userID"
		// becomes "USER_ID" and "item2Code" becomes "ITEM2_CODE".
		return property.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase();
	}

	private static Object likeValue(Object value) {
		String text = String.valueOf(value);
		return text.contains("%") ? text : "%" + text + "%";
	}

	/**
	 * Collections are copied and arrays are wrapped as a fixed-size list. Anything else is split
	 * on commas as text, so "1,2,3" gives three strings and "5" gives a one-element list.
	 */
	private static List<Object> toList(Object value) {
		if (value instanceof Collection) {
			return new ArrayList<Object>((Collection<?>) value);
		}
		if (value instanceof Object[]) {
			return Arrays.asList((Object[]) value);
		}
		return new ArrayList<Object>(Arrays.asList(String.valueOf(value).split(",")));
	}

	private static void addNoValue(Object criteria, String condition) {
		invoke(criteria, findMethod(criteria.getClass(), "addCriterion", String.class), condition);
	}

	private static void addSingle(Object criteria, String condition, Object value, String property) {
		invoke(criteria, findMethod(criteria.getClass(), "addCriterion", String.class, Object.class, String.class),
				condition, value, property);
	}

	/**
	 * Walks up the superclass chain because the addCriterion overloads are declared protected in a
	 * parent of the criteria class, and setAccessible allows calling them. Throws
	 * IllegalArgumentException if no class in the chain declares the method.
	 */
	private static Method findMethod(Class<?> clazz, String name, Class<?>... types) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				Method method = c.getDeclaredMethod(name, types);
				method.setAccessible(true);
				return method;
			} catch (NoSuchMethodException e) {
				// 到父类中找
			}
		}
		throw new IllegalArgumentException(clazz.getName() + " 没有方法 " + name);
	}

	/**
	 * A RuntimeException thrown inside the called method, such as the null checks in addCriterion,
	 * arrives wrapped in IllegalStateException.
	 */
	private static Object invoke(Object target, Method method, Object... args) {
		try {
			return method.invoke(target, args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("调用 " + method.getName() + " 失败", e);
		}
	}
}
