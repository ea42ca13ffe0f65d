/*
 * Static helpers that read the current login from Spring Security's SecurityContextHolder. The
 * login user is the principal only when it is a User; otherwise it is null, and the id and
 * nickname helpers pass that null on. The role helpers build on this: the role list comes from the
 * RoleService bean, the id list maps it, and the manager check looks for the system manager role
 * id in that list.
 */
package com.selbelor.base.auth.utils;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.User;
import com.selbelor.base.auth.service.RoleService;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 当前登录用户：安全上下文中 Authentication 的 principal；未登录时为 null
 */
public final class SpringSecurityUtils {

	private SpringSecurityUtils() {
	}

	public static User getLoginUser() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		// A principal of any other type, such as the string an anonymous login carries, gives null
		// instead of failing on the cast.
		if (authentication == null || !(authentication.getPrincipal() instanceof User)) {
			return null;
		}
		return (User) authentication.getPrincipal();
	}

	public static String getLoginUserId() {
		User user = getLoginUser();
		return user == null ? null : user.getId();
	}

	public static String getLoginUserName() {
		User user = getLoginUser();
		return user == null ? null : user.getNickName();
	}

	/**
	 * 当前用户拥有的角色
	 */
	public static List<Role> getLoginUserRoleList() {
		String userId = getLoginUserId();
		// With no login the list is empty, so the id list is empty too and isManagerLoginUser
		// returns false.
		if (userId == null) {
			return new ArrayList<Role>();
		}
		// RoleService is fetched from the Spring context on each call, because these helpers are
		// static. The result comes from the cached queryUserOwnRoles.
		return SpringContextHolder.getOneBean(RoleService.class).queryUserOwnRoles(userId);
	}

	public static List<String> getLoginUserRoleIdList() {
		return getLoginUserRoleList().stream().map(Role::getId).collect(Collectors.toList());
	}

	/**
	 * 当前用户是否系统管理员
	 */
	public static boolean isManagerLoginUser() {
		return getLoginUserRoleIdList().contains(AuthConstant.SYS_MANAGER_ROLE.getId());
	}
}
