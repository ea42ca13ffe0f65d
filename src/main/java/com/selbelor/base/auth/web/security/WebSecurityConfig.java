/*
 * Sets up Spring Security with two ways to log in on one filter chain. Form login on /login goes
 * through the builder's authentication manager, whose provider checks the password through
 * UserService. Token login on /sso runs in a filter placed before the username-password filter;
 * that filter has its own ProviderManager holding the SSO provider and the configured secret. Both
 * providers load users through one CustomUserDetailsService built in the constructor. Login
 * success, login failure and requests without a login all answer with a JSON ResponseResult body,
 * with status 200 or 401.
 */
package com.selbelor.base.auth.web.security;

import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.auth.web.security.impl.CustomDaoAuthenticationProvider;
import com.selbelor.base.auth.web.security.impl.CustomSsoAuthenticationFilter;
import com.selbelor.base.auth.web.security.impl.CustomSsoAuthenticationProvider;
import com.selbelor.base.auth.web.security.impl.CustomUserDetailsService;
import com.selbelor.base.core.entity.ResponseResult;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.core.utils.ResponseCode;
import com.selbelor.base.utils.json.JsonUtils;

import java.io.IOException;
import java.util.Collections;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.MediaType;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;

/**
 * 登录与访问控制：/login 以帐号密码登录，/sso?token= 以签名的 JWT 登录；
 * front/ 下的接口、登录与接口文档不需登录，其余都需要登录。
 */
@Configuration
@EnableWebSecurity
public class WebSecurityConfig extends WebSecurityConfigurerAdapter {

	private final UserService userService;

	/**
	 * Shared by both providers, so password and token logins produce the same AuthUser, with roles
	 * and extended info.
	 */
	private final CustomUserDetailsService userDetailsService;

	/**
	 * Read from the property auth.sso.secret and handed to the SSO provider in
	 * configure(HttpSecurity).
	 */
	@Value("${auth.sso.secret}")
	private String ssoSecret;

	public WebSecurityConfig(UserService userService, RoleService roleService) {
		this.userService = userService;
		this.userDetailsService = new CustomUserDetailsService(userService, roleService);
	}

	@Override
	protected void configure(AuthenticationManagerBuilder auth) {
		// Registered with the builder, this provider serves form login and the manager exposed by
		// authenticationManagerBean.
		CustomDaoAuthenticationProvider provider = new CustomDaoAuthenticationProvider();
		provider.setUserDetailsService(userDetailsService);
		provider.setUserService(userService);
		auth.authenticationProvider(provider);
	}

	/**
	 * 帐号密码的认证，供程序中直接登录用户的地方使用
	 */
	@Bean
	@Override
	public AuthenticationManager authenticationManagerBean() throws Exception {
		return super.authenticationManagerBean();
	}

	@Override
	protected void configure(HttpSecurity http) throws Exception {
		CustomSsoAuthenticationProvider ssoProvider = new CustomSsoAuthenticationProvider();
		ssoProvider.setUserDetailsService(userDetailsService);
		ssoProvider.setSecret(ssoSecret);
		CustomSsoAuthenticationFilter ssoFilter = new CustomSsoAuthenticationFilter();
		// The SSO filter gets a separate ProviderManager with only the SSO provider, so tokens are
		// never checked by the password provider.
		ssoFilter.setAuthenticationManager(new ProviderManager(Collections.singletonList(ssoProvider)));

		// With CSRF off, POSTs to /login and to the API need no CSRF token.
		http.csrf().disable()
			.authorizeRequests()
				.antMatchers("/login", "/sso", "/error", "/**/front/**", "/swagger-ui.html", "/swagger-resources/**",
						"/v2/api-docs", "/webjars/**").permitAll()
				.anyRequest().authenticated()
			.and()
			.formLogin()
				.loginProcessingUrl("/login")
				.successHandler((request, response, authentication) -> write(response, HttpServletResponse.SC_OK,
						ResponseResult.success()))
				.failureHandler((request, response, exception) -> write(response, HttpServletResponse.SC_UNAUTHORIZED,
						ResponseResult.fail(ResponseCode.Account_No_Login, exception.getMessage())))
			.and()
			.exceptionHandling()
				.authenticationEntryPoint((request, response, exception) -> write(response,
						HttpServletResponse.SC_UNAUTHORIZED, ResponseResult.fail(ResponseCode.Account_No_Login)))
			.and()
			.addFilterBefore(ssoFilter, UsernamePasswordAuthenticationFilter.class);
	}

	/**
	 * The content type, which includes UTF-8, is set before getWriter is called, so the writer
	 * encodes the JSON in UTF-8.
	 */
	private static void write(HttpServletResponse response, int status, ResponseResult<?> result) throws IOException {
		response.setStatus(status);
		response.setContentType(MediaType.APPLICATION_JSON_UTF8_VALUE);
		response.getWriter().write(JsonUtils.writeValueAsString(result));
	}
}
