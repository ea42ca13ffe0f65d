/*
 * Writes stored attachment text out as JSON when it parses to a list or object, and otherwise as a
 * plain string.
 */
package com.selbelor.base.file.utils;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.selbelor.base.utils.json.JsonUtils;

import java.io.IOException;

/**
 * 上传控件的附件字段：库中存的是附件列表的 JSON 文本，输出时写成 JSON 本身（列表），
 * 不是 JSON 的旧值照原样输出为字符串
 */
public class UploadSupportJsonSerializer extends JsonSerializer<String> {

	@Override
	public void serialize(String value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
		JsonNode node = null;
		try {
			// A parse failure leaves node null, which sends the value to the string branch.
			node = JsonUtils.getObjectMapper().readTree(value);
		} catch (IOException e) {
			// 不是 JSON，照原样输出
		}
		// Only containers become trees: "12" parses to a number but still goes out as the string
		// "12".
		if (node != null && node.isContainerNode()) {
			gen.writeTree(node);
		} else {
			gen.writeString(value);
		}
	}
}
