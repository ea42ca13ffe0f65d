/*
 * Builds a random UUID string and strips its four hyphens, leaving 32 hex characters.
 */
package com.selbelor.base.utils.uuid;

import java.util.UUID;

/**
 * 生成主键用的 UUID（32位，不含横杠）
 */
public final class UUIDGenerator {

	private UUIDGenerator() {
	}

	public static String generateUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
