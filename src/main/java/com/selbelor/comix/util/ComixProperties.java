/*
 * Spring-managed holder for the API host, app key and signing secret, injected from configuration.
 * ComixApiService and SignUtils read these values.
 */
package com.selbelor.comix.util;

import lombok.Data;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * 齐心接口的设置：服务地址（comix.api.host）、应用标识与签名密钥
 */
@Data
@Component
public class ComixProperties {

	/**
	 * No default is given, so the application context fails to start if comix.api.host is not
	 * configured.
	 */
	@Value("${comix.api.host}")
	private String host;

	/**
	 * The trailing colon defaults this to an empty string when the property is absent.
	 */
	@Value("${comix.api.app-key:}")
	private String appKey;

	@Value("${comix.api.secret:}")
	private String secret;
}
