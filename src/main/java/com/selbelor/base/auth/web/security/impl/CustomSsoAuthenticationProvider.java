/*
 * Adds JWT signature checking to the DAO-based authentication provider. After the user details are
 * loaded, additionalAuthenticationChecks verifies the token passed as credentials with HMAC512 and
 * the configured secret. Any verification failure becomes InvalidTokenException.
 */
package com.selbelor.base.auth.web.security.impl;

import com.auth0.jwt.JWT;
import com.auth0.jwt.JWTVerifier;
import com.auth0.jwt.algorithms.Algorithm;
import com.selbelor.base.auth.exception.InvalidTokenException;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetails;

public class CustomSsoAuthenticationProvider extends CustomDaoAuthenticationProvider {

	/**
	 * Must be set before authentication; Algorithm.HMAC512 throws IllegalArgumentException for a
	 * null secret, and that happens outside the try block.
	 */
	private String secret;

	@Override
	protected void additionalAuthenticationChecks(UserDetails userDetails,
			UsernamePasswordAuthenticationToken authentication) throws AuthenticationException {
		JWTVerifier verifier = JWT.require(Algorithm.HMAC512(secret)).build();
		try {
			String token = (String) authentication.getCredentials();
			verifier.verify(token);
		} catch (Exception e) {
			throw new InvalidTokenException("无效token");
		}
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}
}
