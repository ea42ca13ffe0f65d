/*
 * Builds the logged-in user for both password and token logins. It finds the user by login name,
 * wraps it as an AuthUser, and grants one authority per role, using the role name. It then
 * attaches an extended-info map with one entry per UserExtInfoQueryService bean in the Spring
 * context, each under that bean's getExtKey. The role list is added last, under "roleList".
 */
package com.selbelor.base.auth.web.security.impl;

import com.selbelor.base.auth.entity.AuthUser;
import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.user.UserExtInfoQueryService;
import com.selbelor.base.core.service.user.UserService;
import com.selbelor.base.utils.SpringContextHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * 按登录名从用户表取用户，角色名作为权限；扩展信息取自各 UserExtInfoQueryService，角色列表放在 "roleList" 键下
 */
public class CustomUserDetailsService implements UserDetailsService {

	private final UserService userService;

	private final RoleService roleService;

	public CustomUserDetailsService(UserService userService, RoleService roleService) {
		this.userService = userService;
		this.roleService = roleService;
	}

	@Override
	public AuthUser loadUserByUsername(String username) throws UsernameNotFoundException {
		User user = userService.findByUserLoginName(username);
		if (user == null) {
			// UserDetailsService requires an exception here rather than a null return.
			throw new UsernameNotFoundException("用户不存在：" + username);
		}
		AuthUser authUser = AuthUser.fromBaseUser(user);
		Collection<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
		// Copied into an ArrayList so the value has a static type that is Serializable, which the
		// extended-info map requires when the list is stored under "roleList".
		ArrayList<Role> roles = new ArrayList<Role>(roleService.queryUserOwnRoles(user.getId()));
		for (Role role : roles) {
			authorities.add(new SimpleGrantedAuthority(role.getRoleName()));
		}
		authUser.setAuthorities(authorities);
		Map<String, Serializable> extInfo = new HashMap<String, Serializable>();
		// When two beans return the same key, only the value of the bean iterated last remains.
		for (UserExtInfoQueryService<?> query : SpringContextHolder.getBeans(UserExtInfoQueryService.class).values()) {
			extInfo.put(query.getExtKey(), query.getData(user.getId()));
		}
		// Stored after the loop, so "roleList" replaces any bean entry that uses the same key.
		extInfo.put("roleList", roles);
		authUser.setExtInfo(extInfo);
		return authUser;
	}
}
