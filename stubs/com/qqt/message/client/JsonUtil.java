package com.qqt.message.client;

import java.io.IOException;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Stand-in for the JSON helper of the message client library (com.qqt.message.client), which no
 * registry serves. Only the member its callers use: {@link #convertValue} reads a JSON text into
 * the given type with Jackson.
 */
public final class JsonUtil {

	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private JsonUtil() {
	}

	/**
	 * @throws IllegalArgumentException when the text is no JSON of that type
	 */
	public static <T> T convertValue(String json, Class<T> type) {
		try {
			return MAPPER.readValue(json, type);
		} catch (IOException e) {
			throw new IllegalArgumentException("cannot read " + type.getSimpleName() + " from JSON", e);
		}
	}
}
