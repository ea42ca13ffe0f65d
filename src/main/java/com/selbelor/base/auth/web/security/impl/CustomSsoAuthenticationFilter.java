/*
 * Handles requests to "/sso" by reading a JWT from the "token" request parameter and checking it
 * before authentication. It rejects a blank token, a token that cannot be decoded, or one whose
 * expiry has passed, each with InvalidTokenException. It then hands the token's subject as
 * principal and the raw token as credentials to the authentication manager. The signature is not
 * checked in this class; CustomSsoAuthenticationProvider verifies it during authenticate.
 */
package com.selbelor.base.auth.web.security.impl;

import com.auth0.jwt.JWT;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.selbelor.base.auth.exception.InvalidTokenException;

import java.io.IOException;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.web.authentication.AbstractAuthenticationProcessingFilter;

public class CustomSsoAuthenticationFilter extends AbstractAuthenticationProcessingFilter {
	private static final Logger logger = LoggerFactory.getLogger(CustomSsoAuthenticationFilter.class);

	public CustomSsoAuthenticationFilter() {
		// The path given to the superclass decides which requests reach attemptAuthentication;
		// other requests pass through this filter.
		super("/sso");
	}

	@Override
	public Authentication attemptAuthentication(HttpServletRequest request, HttpServletResponse response)
			throws AuthenticationException, IOException, ServletException {
		String token = request.getParameter("token");
		if (StringUtils.isBlank(token)) {
			throw new InvalidTokenException("token不能为空");
		}
		DecodedJWT jwt = null;
		try {
			// JWT.decode only parses the token's parts and claims; it does not verify the
			// signature.
			jwt = JWT.decode(token);
		} catch (JWTDecodeException e) {
			logger.error("token无效", e);
			throw new InvalidTokenException("无效token");
		}
		String subject = jwt.getSubject();
		Date expiresAt = jwt.getExpiresAt();
		// A token with no exp claim skips this check. For example, a token that expired 1000 ms
		// ago has expiresAt.getTime() below the current time and is rejected.
		if (expiresAt != null) {
			if (expiresAt.getTime() < System.currentTimeMillis()) {
				throw new InvalidTokenException("token已过期,请重新获取");
			}
		}
		// The subject is null if the token has no sub claim. The raw token is passed as
		// credentials so the provider can verify its signature.
		UsernamePasswordAuthenticationToken authRequest = new UsernamePasswordAuthenticationToken(subject, token);
		return getAuthenticationManager().authenticate(authRequest);
	}

}
