/*
 * Converts a core User into an AuthUser by copying bean properties with matching names through
 * Spring's BeanUtils; the copy is shallow, and unmatched properties stay unset.
 */
package com.selbelor.base.auth.entity;

import org.springframework.beans.BeanUtils;

/**
 * 登录后放在安全上下文里的用户（Authentication 的 principal）
 */
public class AuthUser extends User {

	private static final long serialVersionUID = 1L;

	public static AuthUser fromBaseUser(com.selbelor.base.core.entity.user.User baseUser) {
		AuthUser authUser = new AuthUser();
		BeanUtils.copyProperties(baseUser, authUser);
		return authUser;
	}
}
