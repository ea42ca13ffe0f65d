/*
 * An AuthenticationException raised by the SSO filter and provider when a token is missing,
 * undecodable, expired or fails verification.
 */
package com.selbelor.base.auth.exception;

import org.springframework.security.core.AuthenticationException;

public class InvalidTokenException extends AuthenticationException {
	private static final long serialVersionUID = 1L;

	public InvalidTokenException(String msg) {
		super(msg);
	}

}
