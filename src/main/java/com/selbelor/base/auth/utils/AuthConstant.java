/*
 * Holds the system manager role as a static Role, filled once when the class loads. Its id is what
 * other code compares against a user's role ids.
 */
package com.selbelor.base.auth.utils;

import com.selbelor.base.auth.entity.Role;

/**
 * 权限相关常量
 */
public final class AuthConstant {

	private AuthConstant() {
	}

	/**
	 * 系统管理员角色（db/platform.sql 中的同一行）
	 */
	public static final Role SYS_MANAGER_ROLE = new Role();

	static {
		SYS_MANAGER_ROLE.setId("SYS_MANAGER_ROLE");
		SYS_MANAGER_ROLE.setRoleCode("SYS_MANAGER");
		SYS_MANAGER_ROLE.setRoleName("系统管理员");
		SYS_MANAGER_ROLE.setRoleLevel(Role.ROLE_LEVEL_SYS);
	}
}
