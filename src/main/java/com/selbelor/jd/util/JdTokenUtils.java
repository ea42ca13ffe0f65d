/*
 * Keeps one cached token and its expiry in fields shared by all callers; getAccessToken is
 * synchronized so threads read and refresh them one at a time. When the cache is empty or expired
 * it posts the configured account, an MD5 of the password, a timestamp and a signature, then
 * stores the new token and expiry.
 */
package com.selbelor.jd.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selbelor.base.core.exception.CommonException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.codec.digest.DigestUtils;
import org.springframework.stereotype.Component;

/**
 * 京东 VOP 接口的 access token：以设置中的账号向 /oauth2/accessToken 申请，过期前复用
 */
@Component
public class JdTokenUtils {

	@Resource
	private JdProperties jdProperties;

	private String accessToken;

	private long expiresAt;

	public synchronized String getAccessToken() {
		if (accessToken != null && System.currentTimeMillis() < expiresAt) {
			return accessToken;
		}
		// Computed once because the same string goes into both the timestamp parameter and the
		// signature.
		String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// String.valueOf turns a null password into the text null before hashing.
		String password = DigestUtils.md5Hex(String.valueOf(jdProperties.getPassword()));
		Map<String, String> params = new HashMap<>();
		params.put("grant_type", "access_token");
		params.put("client_id", jdProperties.getClientId());
		params.put("username", jdProperties.getUsername());
		params.put("password", password);
		params.put("timestamp", timestamp);
		// sign = upper(md5(client_secret + timestamp + client_id + username + password + grant_type + client_secret))
		params.put("sign", DigestUtils.md5Hex(jdProperties.getClientSecret() + timestamp + jdProperties.getClientId()
				+ jdProperties.getUsername() + password + "access_token" + jdProperties.getClientSecret()).toUpperCase());
		JSONObject answer = JSON.parseObject(HttpUtil.httpPost(jdProperties.getHost() + "/oauth2/accessToken", params));
		// On failure nothing is cached, so the next call tries again.
		if (answer == null || !answer.getBooleanValue("success")) {
			throw new CommonException("获取京东 access token 失败：" + (answer == null ? "" : answer.getString("resultMessage")));
		}
		JSONObject result = answer.getJSONObject("result");
		accessToken = result.getString("access_token");
		// renewed a minute before it runs out
		expiresAt = System.currentTimeMillis() + (result.getLongValue("expires_in") - 60) * 1000L;
		return accessToken;
	}
}
