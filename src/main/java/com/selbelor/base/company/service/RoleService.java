/*
 * Role operations that stand apart from BaseService. They page and count roles by a condition map,
 * read and update single roles, insert guarded by role code, and read or clear a role's
 * authorities as raw maps.
 */
package com.selbelor.base.company.service;

import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.company.entity.Role;

import java.util.List;
import java.util.Map;

/**
 * 公司的角色及其权限
 */
public interface RoleService {

	int cancelAllAuthorityWithRole(String roleId);

	List<Map> queryAuthoritiesOfRole(String roleId);

	List<Map> leafAuthoritiesOfRole(String roleId);

	List<Role> page(int pageSize, int pageNumber, Map<String, Object> condition);

	int count(Map<String, Object> condition);

	int addIfNotExistRoleCode(Role role);

	int update(Role role);

	Role get(String roleId);

	List<Role> selectByExample(RoleExample example);
}
