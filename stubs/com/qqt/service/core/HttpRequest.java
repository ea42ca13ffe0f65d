/*
 * Stand-in for com.qqt.service.core.HttpRequest, an outside HTTP client library that no registry
 * serves: one request to a SOAP service, set up by its setters and sent by execute. Only the
 * members that the project calls (mould life, finance) are here.
 */
package com.qqt.service.core;

import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.Map;

public interface HttpRequest {

	void setUrl(String url);

	void setNamespace(String namespace);

	void setMethodName(String methodName);

	void setXmlParams(String xmlParams);

	/** Adds these headers to the ones already set. */
	void addHeaders(Map<String, String> headers);

	void setConnectTimeout(int connectTimeout);

	void setConnectionRequestTimeout(int connectionRequestTimeout);

	void setSocketTimeout(int socketTimeout);

	/** Sends the request and reads the answer into clazz. */
	<T> HttpCallbackResultVO<T> execute(Class<T> clazz);
}
