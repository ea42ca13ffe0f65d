/*
 * Computes and checks message-header signatures. The secret is read from the ComixProperties bean,
 * and the digest is upper-cased hex MD5.
 */
package com.selbelor.comix.util;

import com.selbelor.base.utils.SpringContextHolder;
import com.selbelor.comix.vo.MsgHeader;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 齐心报文头的签名：signData = 大写 md5(appKey + timestamp + 密钥)
 */
public final class SignUtils {

	private SignUtils() {
	}

	public static String sign(String appKey, String timestamp) {
		// The bean is looked up from the Spring context on every call, so this only works after
		// the context has started.
		ComixProperties properties = SpringContextHolder.getOneBean(ComixProperties.class);
		return DigestUtils.md5Hex(appKey + timestamp + properties.getSecret()).toUpperCase();
	}

	/** 应答报文头的签名是否出自持有同一密钥的一方 */
	public static boolean check(MsgHeader msgHeader) {
		// Recomputes the signature from the header's own appKey and timestamp. A null header or
		// null signData gives false, and the comparison is case-sensitive against the upper-case
		// digest.
		return msgHeader != null && msgHeader.getSignData() != null
				&& msgHeader.getSignData().equals(sign(msgHeader.getAppKey(), msgHeader.getTimestamp()));
	}
}
