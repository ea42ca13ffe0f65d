/*
 * Stand-in for com.qqt.service.vo.HttpCallbackResultVO (outside library, no registry serves it):
 * what one HTTP call gave back, its status, the raw body, the body read into T, and an error text.
 */
package com.qqt.service.vo;

public class HttpCallbackResultVO<T> {

	private int status;

	private String reasonPhrase;

	private String response;

	private String error;

	private T result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getReasonPhrase() {
		return reasonPhrase;
	}

	public void setReasonPhrase(String reasonPhrase) {
		this.reasonPhrase = reasonPhrase;
	}

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
