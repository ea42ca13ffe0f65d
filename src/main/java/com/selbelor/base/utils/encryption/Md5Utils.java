/*
 * Reduces any object to the lowercase hex MD5 of its JsonUtils JSON, so objects with equal JSON
 * get equal digests.
 */
package com.selbelor.base.utils.encryption;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.selbelor.base.utils.json.JsonUtils;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * MD5 摘要，用作缓存的键
 */
public final class Md5Utils {

	private Md5Utils() {
	}

	/**
	 * 对象转为 json 后的 MD5
	 */
	public static String md5Object(Object object) throws JsonProcessingException {
		return DigestUtils.md5Hex(JsonUtils.writeValueAsString(object));
	}
}
