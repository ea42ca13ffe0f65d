/*
 * Exception for SAP interface failures. Each of the six constructors prepends the fixed "SAP
 * interface error:" prefix to the message and passes it, with the remaining arguments unchanged,
 * to the matching CommonException constructor. For example, "timeout" becomes "SAP interface
 * error:timeout".
 */
package com.selbelor.base.mould.life.utils;

import com.selbelor.base.core.exception.CommonException;

/** 
 * SAP接口异常
 */
public class SapException extends CommonException {
	private static final String MSG_PREFIX = "SAP interface error:";
	private static final long serialVersionUID = 4507749767901039099L;

	public SapException(String message, Object data) {
		super(MSG_PREFIX + message, data);
	}

	public SapException(String message, String i18nCode, Object... i18nArgs) {
		super(MSG_PREFIX + message, i18nCode, i18nArgs);
	}

	public SapException(String message, String i18nCode) {
		super(MSG_PREFIX + message, i18nCode);
	}

	public SapException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(MSG_PREFIX + message, cause, enableSuppression, writableStackTrace);
	}

	public SapException(String message, Throwable cause) {
		super(MSG_PREFIX + message, cause);
	}

	public SapException(String message) {
		super(MSG_PREFIX + message);
	}

}
