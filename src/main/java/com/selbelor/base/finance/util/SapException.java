/*
 * A common exception type for SAP failures, built from a message alone.
 */
package com.selbelor.base.finance.util;

import com.selbelor.base.core.exception.CommonException;

/**
 * SAP接口异常
 */
public class SapException extends CommonException {

	private static final long serialVersionUID = 1L;

	public SapException(String message) {
		super(message);
	}
}
