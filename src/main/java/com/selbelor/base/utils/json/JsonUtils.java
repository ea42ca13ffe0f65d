/*
 * Wraps one shared CustomObjectMapper for writing objects as JSON and for reading JSON into plain
 * or generic types. Because the mapper is static, every caller gets the same configuration,
 * including the MD5 digests built from its output.
 */
package com.selbelor.base.utils.json;

import com.selbelor.base.core.plugin.json.CustomObjectMapper;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * 共用的 JSON 读写（{@link CustomObjectMapper}）
 */
public final class JsonUtils {

	private static final ObjectMapper OBJECT_MAPPER = new CustomObjectMapper();

	private JsonUtils() {
	}

	/**
	 * Returns the shared instance itself, so configuring it changes every later call in this
	 * class.
	 */
	public static ObjectMapper getObjectMapper() {
		return OBJECT_MAPPER;
	}

	public static String writeValueAsString(Object value) throws JsonProcessingException {
		return OBJECT_MAPPER.writeValueAsString(value);
	}

	/**
	 * 把 JSON 文本读成指定类型的对象
	 */
	public static <T> T convertValue(String json, Class<T> clazz) throws IOException {
		// Fails with an IOException subclass when the JSON is malformed or does not fit clazz.
		return OBJECT_MAPPER.readValue(json, clazz);
	}

	/**
	 * 把 JSON 文本读成泛型集合，如 convertCollection(json, List.class, null, Foo.class) 得到 List&lt;Foo&gt;
	 */
	@SuppressWarnings("unchecked")
	public static <T> T convertCollection(String json, Class<?> parametrized, Class<?> parametersFor,
			Class<?>... parameterClasses) throws IOException {
		// Builds the full type from the raw class and its parameter classes; for example,
		// Map.class with String.class and Integer.class gives Map<String, Integer>.
		JavaType javaType = OBJECT_MAPPER.getTypeFactory().constructParametrizedType(parametrized, parametersFor,
				parameterClasses);
		// The cast to T is unchecked, so a mismatched target fails at the caller's assignment.
		return (T) OBJECT_MAPPER.readValue(json, javaType);
	}
}
