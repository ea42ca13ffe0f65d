/*
 * Reads an attachment field of any JSON shape into one string for storage.
 */
package com.selbelor.base.file.utils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

/**
 * 上传控件的附件字段：收到的附件列表（JSON）存为它的 JSON 文本，收到字符串时照原样存
 */
public class UploadSupportJsonDeserializer extends JsonDeserializer<String> {

	@Override
	public String deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
		JsonNode node = p.readValueAsTree();
		// A JSON string keeps its text without quotes; a list, object or number keeps its compact
		// JSON, e.g. 12 becomes "12".
		return node.isTextual() ? node.asText() : node.toString();
	}
}
