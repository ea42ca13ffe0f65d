/*
 * Declares user-role link operations: the generic BaseService operations plus removal of every
 * link that belongs to one user.
 */
package com.selbelor.base.auth.service;

import com.selbelor.base.auth.entity.UserRole;
import com.selbelor.base.auth.entity.UserRoleExample;
import com.selbelor.base.core.service.BaseService;

public interface UserRoleService extends BaseService<UserRole, UserRoleExample, String> {

	/**
	 * 删除用户的全部角色
	 */
	void deleteAllUserRole(String userId);
}
