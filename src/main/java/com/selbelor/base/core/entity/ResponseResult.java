/*
 * Wraps any payload in a code, msg and data envelope. The static factories copy code and msg from
 * a ResponseCode constant. The setters return this, so a result can be built and adjusted in one
 * expression. i18nCode is never filled by the factories and stays null unless set.
 */
package com.selbelor.base.core.entity;

import com.selbelor.base.core.utils.ResponseCode;

import java.io.Serializable;

/**
 * 接口统一返回体：code 为 "200" 表示成功，msg 为提示信息，data 为数据
 *
 * @param <T> 数据类型
 */
public class ResponseResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	private String msg;

	/** 提示信息的国际化编码 */
	private String i18nCode;

	private T data;

	public ResponseResult() {
	}

	public ResponseResult(String code, String msg, T data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}

	public static <T> ResponseResult<T> success() {
		// Success with data left null.
		return success(null);
	}

	public static <T> ResponseResult<T> success(T data) {
		return new ResponseResult<T>(ResponseCode.Success.getCode(), ResponseCode.Success.getMsg(), data);
	}

	/**
	 * 失败的返回体；为原始类型，以便链式设置后直接作为任意数据类型的返回体
	 */
	@SuppressWarnings("rawtypes")
	public static ResponseResult fail(ResponseCode responseCode) {
		// Uses the constant's own message; the two-argument overload lets a caller replace it.
		return fail(responseCode, responseCode.getMsg());
	}

	@SuppressWarnings("rawtypes")
	public static ResponseResult fail(ResponseCode responseCode, String msg) {
		// Failure results never carry data. msg may differ from the code's default text.
		return new ResponseResult<Object>(responseCode.getCode(), msg, null);
	}

	public String getCode() {
		return code;
	}

	public ResponseResult<T> setCode(String code) {
		this.code = code;
		return this;
	}

	public String getMsg() {
		return msg;
	}

	public ResponseResult<T> setMsg(String msg) {
		this.msg = msg;
		return this;
	}

	public String getI18nCode() {
		return i18nCode;
	}

	public ResponseResult<T> setI18nCode(String i18nCode) {
		this.i18nCode = i18nCode;
		return this;
	}

	public T getData() {
		return data;
	}

	public ResponseResult<T> setData(T data) {
		this.data = data;
		return this;
	}
}
