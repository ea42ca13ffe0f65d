/*
 * Checks the password for form login. DaoAuthenticationProvider first loads the user through the
 * UserDetailsService. This override then asks UserService to verify the raw password for that
 * user's id, in place of a PasswordEncoder comparison. Missing credentials or a mismatch end in
 * BadCredentialsException with the provider's standard message.
 */
package com.selbelor.base.auth.web.security.impl;

import com.selbelor.base.auth.entity.User;
import com.selbelor.base.core.service.user.UserService;

import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetails;

/**
 * 帐号密码登录：用户由 UserDetailsService 按登录名从用户表取出，密码按用户表的加密方式校验
 * （{@link UserService#checkPassword}）。
 */
public class CustomDaoAuthenticationProvider extends DaoAuthenticationProvider {

	/**
	 * Set by WebSecurityConfig; it must be set before any login is attempted.
	 */
	private UserService userService;

	@Override
	protected void additionalAuthenticationChecks(UserDetails userDetails,
			UsernamePasswordAuthenticationToken authentication) throws AuthenticationException {
		Object credentials = authentication.getCredentials();
		// The loaded details are cast to User, so the UserDetailsService in use must return that
		// type. A null credential fails before the password check is called.
		if (credentials == null || !userService.checkPassword(((User) userDetails).getId(), credentials.toString())) {
			throw new BadCredentialsException(messages.getMessage(
					"AbstractUserDetailsAuthenticationProvider.badCredentials", "Bad credentials"));
		}
	}

	public void setUserService(UserService userService) {
		this.userService = userService;
	}
}
