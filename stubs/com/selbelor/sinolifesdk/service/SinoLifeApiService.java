package com.selbelor.sinolifesdk.service;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * Stand-in for the SinoLife API client (its PCP interface services), which no registry serves.
 * Only the member the company group calls: {@link #executeForPcp} answers from the request itself,
 * p_flag "Y" when the service name and the payee code and name are given, else "N" with p_msg.
 */
@Service
public class SinoLifeApiService {

	public Map<String, Object> executeForPcp(String serviceName, Map<String, Object> params) {
		Map<String, Object> result = new HashMap<>();
		String missing = serviceName == null || serviceName.isEmpty() ? "serviceName"
				: isBlank(params.get("payeeNo")) ? "payeeNo" : isBlank(params.get("payeeName")) ? "payeeName" : null;
		result.put("p_flag", missing == null ? "Y" : "N");
		result.put("p_msg", missing == null ? "" : missing + " is required");
		return result;
	}

	private static boolean isBlank(Object value) {
		return value == null || value.toString().trim().isEmpty();
	}
}
