/*
 * Answers two yes/no questions about the login user. One is whether any of their roles has a
 * configured leader code; the other is whether they belong to one of the given departments, read
 * through CompanyUtils.
 */
package com.selbelor.base.company.utils;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.utils.SpringSecurityUtils;
import com.selbelor.base.company.entity.Department;
import com.selbelor.base.utils.SpringContextHolder;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 登录用户的身份判断
 */
public final class UserUtils {

	private UserUtils() {
	}

	/**
	 * 登录用户有领导角色（设置 company.leader-role-codes 中的角色编码，逗号分隔）
	 */
	public static boolean isLeaderOfLoginUser() {
		String codes = SpringContextHolder.getProperty("company.leader-role-codes");
		List<Role> roles = SpringSecurityUtils.getLoginUserRoleList();
		// A missing property or a user without roles answers false.
		if (StringUtils.isBlank(codes) || CollectionUtils.isEmpty(roles)) {
			return false;
		}
		// StringUtils.split drops empty tokens but does not trim, so "a, b" yields " b" and a
		// space in the property stops that code matching.
		List<String> leaderCodes = Arrays.asList(StringUtils.split(codes, ','));
		return roles.stream().anyMatch(role -> leaderCodes.contains(role.getRoleCode()));
	}

	/**
	 * 登录用户属于编码在 departmentCodes 中的部门
	 */
	public static boolean isUserInDepart(List<String> departmentCodes) {
		List<Department> departments = CompanyUtils.queryDepartmentsOfUser();
		// A null department list or null entries answer false; departmentCodes must be non-null
		// once any department is present.
		return departments != null && departments.stream()
				.anyMatch(department -> department != null && departmentCodes.contains(department.getDepartmentCode()));
	}
}
