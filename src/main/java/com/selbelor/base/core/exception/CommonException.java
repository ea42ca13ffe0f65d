/*
 * Runtime exception carrying a message, an error code that defaults to "500", format arguments and
 * optional data; every constructor sets all three final fields. JSON deserialization goes through
 * CommonExceptionDeserializer.
 */
package com.selbelor.base.core.exception;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

/**
 * 业务异常：带提示信息、错误编码及其参数，由统一的异常处理转换为返回体
 */
@JsonDeserialize(using = CommonExceptionDeserializer.class)
public class CommonException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** 默认错误编码 */
	public static final String DEFAULT_CODE = "500";

	private final String code;

	private final Object[] args;

	/** 随异常带回的数据 */
	private final Object data;

	public CommonException() {
		this(null, DEFAULT_CODE);
	}

	public CommonException(String message) {
		this(message, DEFAULT_CODE);
	}

	/**
	 * Takes the cause's message as its own; a null cause gives a null message and no cause.
	 */
	public CommonException(Throwable cause) {
		this(cause == null ? null : cause.getMessage(), cause);
	}

	public CommonException(String message, Throwable cause) {
		super(message, cause);
		this.code = DEFAULT_CODE;
		this.args = new Object[0];
		this.data = null;
	}

	public CommonException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
		this.code = DEFAULT_CODE;
		this.args = new Object[0];
		this.data = null;
	}

	/**
	 * Only this constructor keeps data. A String second argument selects (message, code) instead,
	 * so new CommonException("m", "x") sets the code to "x" and leaves data null.
	 */
	public CommonException(String message, Object data) {
		super(message);
		this.code = DEFAULT_CODE;
		this.args = new Object[0];
		this.data = data;
	}

	public CommonException(String message, String code) {
		this(message, code, new Object[0]);
	}

	public CommonException(String message, String code, Object... args) {
		super(message);
		this.code = code;
		this.args = args;
		this.data = null;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public Object[] getArgs() {
		return args;
	}

	public Object getData() {
		return data;
	}
}
