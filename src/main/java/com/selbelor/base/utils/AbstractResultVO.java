/*
 * Base class for call results that carry a code, its description and an optional message. There
 * are no setters, so subclasses fix all three fields through the protected constructors.
 */
package com.selbelor.base.utils;

import java.io.Serializable;

/**
 * 接口调用结果：编码、编码的说明和提示信息，见 {@link SuccessResultVO}、{@link ErrorResultVO}
 */
public abstract class AbstractResultVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	private String des;

	private String message;

	protected AbstractResultVO(String code, String des) {
		// Leaves message null.
		this(code, des, null);
	}

	protected AbstractResultVO(String code, String des, String message) {
		this.code = code;
		this.des = des;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getDes() {
		return des;
	}

	public String getMessage() {
		return message;
	}
}
