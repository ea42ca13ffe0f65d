/*
 * Declares role operations: the generic BaseService operations, a lookup of the roles linked to
 * one user, and a selective update applied to every role an example matches.
 */
package com.selbelor.base.auth.service;

import com.selbelor.base.auth.entity.Role;
import com.selbelor.base.auth.entity.RoleExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface RoleService extends BaseService<Role, RoleExample, String> {

	/**
	 * 用户拥有的角色
	 */
	List<Role> queryUserOwnRoles(String userId);

	/**
	 * 按条件修改角色（只改 record 中不为空的字段）
	 */
	void modifyByExample(Role record, RoleExample example);
}
