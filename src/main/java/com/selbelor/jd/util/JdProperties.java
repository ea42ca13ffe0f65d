/*
 * Spring fills these from configuration; host has no default, so the context fails to start
 * without jd.api.host, while the other four default to empty. Lombok supplies the getters.
 */
package com.selbelor.jd.util;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 京东 VOP 接口的设置：服务地址（jd.api.host）与取 access token 用的账号
 */
@Data
@Component
public class JdProperties {

	@Value("${jd.api.host}")
	private String host;

	@Value("${jd.api.client-id:}")
	private String clientId;

	@Value("${jd.api.client-secret:}")
	private String clientSecret;

	@Value("${jd.api.username:}")
	private String username;

	@Value("${jd.api.password:}")
	private String password;
}
