package com.selbelor.base.auth.web.security.impl;

import com.selbelor.base.auth.entity.AuthUser;
import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.core.entity.user.User;
import com.selbelor.base.core.service.user.UserService;

import java.util.ArrayList;
import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

/**
 * 按登录名从用户表取用户，角色名作为权限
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
			throw new UsernameNotFoundException("用户不存在：" + username);
		}
		AuthUser authUser = AuthUser.fromBaseUser(user);
		Collection<GrantedAuthority> authorities = new ArrayList<GrantedAuthority>();
		for (Role role : roleService.queryUserOwnRoles(user.getId())) {
			authorities.add(new SimpleGrantedAuthority(role.getRoleName()));
		}
		authUser.setAuthorities(authorities);
		return authUser;
	}
}
