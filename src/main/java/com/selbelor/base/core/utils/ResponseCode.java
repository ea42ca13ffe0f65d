/*
 * Status codes with default messages for response bodies; Fail and ERROR share "500", the same
 * value as CommonException.DEFAULT_CODE.
 */
package com.selbelor.base.core.utils;

/**
 * 返回体 {@link com.selbelor.base.core.entity.ResponseResult} 的状态码
 */
public enum ResponseCode {

	Success("200", "成功"),

	Fail("500", "失败"),

	ERROR("500", "系统异常"),

	Account_No_Login("401", "帐号未登录"),

	Account_Permission_denied("403", "帐号没有权限");

	private final String code;

	private final String msg;

	ResponseCode(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
