/*
 * CommonException subtype that builds its message with String.format, so a message containing a
 * literal % must escape it as %%, and every placeholder needs an argument.
 */
package com.selbelor.base.purchase.exception;

import com.selbelor.base.core.exception.CommonException;

public class BudgetNotPassException extends CommonException {

	private static final long serialVersionUID = 1L;

	public BudgetNotPassException(String message, Object ...args) {
		// For example ("预算不足 %s", "A") gives the message "预算不足 A"; a missing argument makes
		// String.format throw before this exception is created.
		super(String.format(message, args));
	}

}
