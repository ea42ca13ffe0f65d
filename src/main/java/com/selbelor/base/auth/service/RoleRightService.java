/*
 * Role right service contract: BaseService typed with RoleRight, RoleRightExample and String ids,
 * plus one call that replaces all of a role's rights at once.
 */
package com.selbelor.base.auth.service;

import com.selbelor.base.auth.entity.RoleRight;
import com.selbelor.base.auth.entity.RoleRightExample;
import com.selbelor.base.core.service.BaseService;

import java.util.List;

public interface RoleRightService extends BaseService<RoleRight, RoleRightExample, String> {

	/**
	 * 给角色授权：角色的权限整体替换为 rights
	 */
	void authorized(String roleId, List<RoleRight> rights);
}
