/*
 * Stand-in for com.qqt.service.core.AbstractHttpRequest (outside library, no registry serves it):
 * the state of one request (address, SOAP namespace and operation, parameters, headers, timeouts),
 * an Apache HttpClient to send it, and the helpers a subclass's execute uses. Only the members that
 * the project calls are here.
 */
package com.qqt.service.core;

import com.qqt.service.vo.HttpCallbackResultVO;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public abstract class AbstractHttpRequest implements HttpRequest {

	protected String url;

	protected String namespace;

	protected String methodName;

	protected String xmlParam;

	/** Parameters sent as one element each when no xmlParam is given. */
	protected Map<String, String> pairParams;

	protected Map<String, String> headers;

	protected int connectTimeout = -1;

	protected int connectionRequestTimeout = -1;

	protected int socketTimeout = -1;

	protected CloseableHttpClient httpclient = HttpClients.createDefault();

	@Override
	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void addHeaders(Map<String, String> headers) {
		if (this.headers == null) {
			this.headers = new LinkedHashMap<>();
		}
		this.headers.putAll(headers);
	}

	@Override
	public void setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
	}

	@Override
	public void setConnectionRequestTimeout(int connectionRequestTimeout) {
		this.connectionRequestTimeout = connectionRequestTimeout;
	}

	@Override
	public void setSocketTimeout(int socketTimeout) {
		this.socketTimeout = socketTimeout;
	}

	/** A fresh result for this call; the subclass sends the request and fills it in. */
	@Override
	public <T> HttpCallbackResultVO<T> execute(Class<T> clazz) {
		return new HttpCallbackResultVO<T>();
	}

	/** Applies the timeouts that were set (-1 keeps the client's default). */
	protected void setConfig(HttpRequestBase request) {
		request.setConfig(RequestConfig.custom().setConnectTimeout(connectTimeout)
				.setConnectionRequestTimeout(connectionRequestTimeout).setSocketTimeout(socketTimeout).build());
	}

	protected void addHeaders(HttpRequestBase request) {
		if (headers != null) {
			for (Map.Entry<String, String> header : headers.entrySet()) {
				request.setHeader(header.getKey(), header.getValue());
			}
		}
	}

	/** Copies the HTTP status code and reason phrase of the answer into the result. */
	protected void setCommonCallbackResult(HttpResponse response, HttpCallbackResultVO<?> result) {
		result.setStatus(response.getStatusLine().getStatusCode());
		result.setReasonPhrase(response.getStatusLine().getReasonPhrase());
	}
}
